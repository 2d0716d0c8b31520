package wb;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.ads.FullScreenDialogFragment;

import valnotia.studios.papanam.R;
import valnotia.studios.papanam.ui.tracker.tracker.TrackerActivity;

/**
 * "Room not available" notice of the room screen: the room was closed by its owner or the user is
 * no longer one of its members. It can't be dismissed; its button stops location sharing and
 * leaves the screen.
 */
public final class LocationSharingDialogFragment extends FullScreenDialogFragment {

    public LocationSharingDialogFragment() {
        super(R.layout.tracker_not_available_dialog_fragment, -1, -2);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog. By onStart the dialog
        // exists when it is shown as one.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The cast assumes this dialog is only ever shown from TrackerActivity. The click runs on
        // the main thread, which setValue requires.
        view.findViewById(R.id.exitRoomButton).setOnClickListener(button ->
                ((TrackerActivity) requireActivity()).viewModel.exitRoomLive.setValue(Boolean.TRUE));
    }
}
