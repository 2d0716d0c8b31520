package app.share.room;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * One listener class serves both share dialog buttons: action 0 copies the room id and every other
 * value requests sharing.
 */
public final class ShareDialogClickListener implements View.OnClickListener {
    public final int action;
    public final ShareRoomDialogFragment dialog;

    public ShareDialogClickListener(ShareRoomDialogFragment shareRoomDialogFragment, int action) {
        this.action = action;
        this.dialog = shareRoomDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ShareRoomDialogFragment shareRoomDialogFragment = this.dialog;
                Intrinsics.checkNotNullParameter(shareRoomDialogFragment, "this$0");
                ShareRoomViewModel shareRoomViewModel = shareRoomDialogFragment.viewModel;
                // The view model is assigned in onViewCreated before the listeners can fire, so a null here
                // means a click came before the view was set up.
                if (shareRoomViewModel != null) {
                    shareRoomViewModel.logEvent("share_dialog_copy_room_id");
                    // Only sets the flag; the observer on roomIdCopied does the copy and resets it
                    // to false.
                    shareRoomViewModel.roomIdCopied.postValue(Boolean.TRUE);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            default:
                ShareRoomDialogFragment shareRoomDialogFragment2 = this.dialog;
                Intrinsics.checkNotNullParameter(shareRoomDialogFragment2, "this$0");
                ShareRoomViewModel shareRoomViewModel2 = shareRoomDialogFragment2.viewModel;
                if (shareRoomViewModel2 != null) {
                    shareRoomViewModel2.logEvent("share_dialog_share_room_credentials");
                    // Sharing is deferred the same way, through the observer on
                    // shareCredentialsRequested.
                    shareRoomViewModel2.shareCredentialsRequested.postValue(Boolean.TRUE);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
        }
    }
}
