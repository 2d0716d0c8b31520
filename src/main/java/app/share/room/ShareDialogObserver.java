package app.share.room;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Observer;

import app.tracker.TrackerViewModel;

import kotlin.jvm.internal.Intrinsics;

import valnotia.studios.papanam.R;

/**
 * Reacts to the one-shot flags in ShareRoomViewModel: action 0 handles roomIdCopied and every
 * other value handles shareCredentialsRequested.
 */
public final class ShareDialogObserver implements Observer {
    public final int action;
    public final ShareRoomDialogFragment dialog;

    public ShareDialogObserver(ShareRoomDialogFragment shareRoomDialogFragment, int action) {
        this.action = action;
        this.dialog = shareRoomDialogFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.action) {
            case 0:
                ShareRoomDialogFragment shareRoomDialogFragment = this.dialog;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(shareRoomDialogFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(bool, "it");
                // The flags start as false and are reset to false here, so each true value
                // triggers the action once, and the reset call does not trigger it again.
                if (bool.booleanValue()) {
                    ShareRoomViewModel shareRoomViewModel = shareRoomDialogFragment.viewModel;
                    if (shareRoomViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // The flag is reset before acting, so a re-delivery of the last value, as on a
                    // new observer, does not repeat the copy.
                    shareRoomViewModel.roomIdCopied.setValue(Boolean.FALSE);
                    TrackerViewModel trackerViewModel = shareRoomDialogFragment.trackerActivityViewModel;
                    if (trackerViewModel != null) {
                        // The room id comes from the tracker's current tracker and is handed to
                        // copyText; the view model must already be built in onViewCreated.
                        String roomId = trackerViewModel.getCurrentTracker().id;
                        TrackerViewModel trackerViewModel2 = shareRoomDialogFragment.trackerActivityViewModel;
                        if (trackerViewModel2 != null) {
                            trackerViewModel2.copyText(roomId);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("trackerActivityViewModel");
                            throw null;
                        }
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("trackerActivityViewModel");
                    throw null;
                }
                return;
            default:
                ShareRoomDialogFragment shareRoomDialogFragment2 = this.dialog;
                Boolean bool2 = (Boolean) obj;
                Intrinsics.checkNotNullParameter(shareRoomDialogFragment2, "this$0");
                Intrinsics.checkNotNullExpressionValue(bool2, "it");
                if (bool2.booleanValue()) {
                    ShareRoomViewModel shareRoomViewModel2 = shareRoomDialogFragment2.viewModel;
                    if (shareRoomViewModel2 != null) {
                        // Reset first so that rotating or re-observing does not reopen the share
                        // chooser.
                        shareRoomViewModel2.shareCredentialsRequested.setValue(Boolean.FALSE);
                        Context context = shareRoomDialogFragment2.requireContext();
                        // The link is the partial link resource followed by the package name, so
                        // the store address always matches the installed app.
                        String shareMessage = "Locate and track anyone's real time location worldwide for FREE!! Download " + context.getString(R.string.app_name) + " now at play store: \n\n" + context.getString(R.string.app_partial_link) + context.getPackageName();
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Real Time Locator App");
                        intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                        // A chooser is shown even when only one app can handle SEND text.
                        context.startActivity(Intent.createChooser(intent, "Share via"));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                return;
        }
    }
}
