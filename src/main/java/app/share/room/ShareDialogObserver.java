/*
 * Carries out the copy and share actions once a ShareRoomViewModel flag turns true. Each branch
 * first sets its flag back to false, so the true value is consumed once and not replayed when the
 * view is observed again. The copy branch reads the current tracker's id from the tracker view
 * model and passes it to copyText. The share branch builds a plain-text promotional message and
 * opens a share chooser.
 */
package app.share.room;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Observer;

import app.tracker.TrackerViewModel;

import kotlin.jvm.internal.Intrinsics;

import valnotia.studios.papanam.R;

/**
 * Reacts to the one-shot flags in ShareRoomViewModel: action 0 handles roomIdCopied and every
 * other value handles shareAppRequested.
 */
public final class ShareDialogObserver implements Observer {
    public final int action;
    public final ShareRoomDialogFragment dialog;

    public ShareDialogObserver(ShareRoomDialogFragment dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        switch (this.action) {
            case 0:
                ShareRoomDialogFragment copyDialog = this.dialog;
                // The value is cast to Boolean, so these observers must only be attached to
                // Boolean LiveData; a null value fails the check on the next lines.
                Boolean copyRequested = (Boolean) value;
                Intrinsics.checkNotNullParameter(copyDialog, "this$0");
                Intrinsics.checkNotNullExpressionValue(copyRequested, "it");
                // False values are ignored. These include the initial FALSE delivered when
                // observation starts and the FALSE that the reset below sends back through this
                // same observer.
                if (copyRequested.booleanValue()) {
                    ShareRoomViewModel copyViewModel = copyDialog.viewModel;
                    if (copyViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // setValue notifies observers synchronously on the main thread, so this
                    // observer runs again at once with FALSE and takes the no-op path. The click
                    // listener, by contrast, uses postValue.
                    copyViewModel.roomIdCopied.setValue(Boolean.FALSE);
                    TrackerViewModel trackerViewModel = copyDialog.trackerActivityViewModel;
                    if (trackerViewModel != null) {
                        // The room id comes from the tracker's current tracker and is handed to
                        // copyText; the view model must already be built in onViewCreated.
                        String roomId = trackerViewModel.getCurrentTracker().id;
                        TrackerViewModel trackerViewModel2 = copyDialog.trackerActivityViewModel;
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
                ShareRoomDialogFragment shareDialog = this.dialog;
                Boolean shareRequested = (Boolean) value;
                Intrinsics.checkNotNullParameter(shareDialog, "this$0");
                Intrinsics.checkNotNullExpressionValue(shareRequested, "it");
                if (shareRequested.booleanValue()) {
                    ShareRoomViewModel shareViewModel = shareDialog.viewModel;
                    if (shareViewModel != null) {
                        shareViewModel.shareAppRequested.setValue(Boolean.FALSE);
                        // requireContext throws IllegalStateException if the fragment is no longer
                        // attached when the flag arrives.
                        Context context = shareDialog.requireContext();
                        // The partial link string and the package name are joined with no
                        // separator between them. For example, a link string "x?id=" and package
                        // "a.b" end the message with "x?id=a.b".
                        String shareMessage = "Locate and track anyone's real time location worldwide for FREE!! Download " + context.getString(R.string.app_name) + " now at play store: \n\n" + context.getString(R.string.app_partial_link) + context.getPackageName();
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Real Time Locator App");
                        intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                        // createChooser shows the "Share via" picker on each share, even if the
                        // user has set a default app for ACTION_SEND.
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
