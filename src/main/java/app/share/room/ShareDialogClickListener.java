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

    public ShareDialogClickListener(ShareRoomDialogFragment dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ShareRoomDialogFragment copyDialog = this.dialog;
                Intrinsics.checkNotNullParameter(copyDialog, "this$0");
                ShareRoomViewModel copyViewModel = copyDialog.viewModel;
                // The view model is assigned in onViewCreated before the listeners can fire, so a null here
                // means a click came before the view was set up.
                if (copyViewModel != null) {
                    copyViewModel.logEvent("share_dialog_copy_room_id");
                    // Only sets the flag; the observer on roomIdCopied does the copy and resets it
                    // to false.
                    copyViewModel.roomIdCopied.postValue(Boolean.TRUE);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            default:
                ShareRoomDialogFragment shareDialog = this.dialog;
                Intrinsics.checkNotNullParameter(shareDialog, "this$0");
                ShareRoomViewModel shareViewModel = shareDialog.viewModel;
                if (shareViewModel != null) {
                    shareViewModel.logEvent("share_dialog_share_room_credentials");
                    // Sharing is deferred the same way, through the observer on
                    // shareAppRequested.
                    shareViewModel.shareAppRequested.postValue(Boolean.TRUE);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
        }
    }
}
