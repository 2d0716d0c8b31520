package app.ownerinactive;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.ads.DialogActionClickListener;
import app.ads.FullScreenDialogFragment;
import app.tracker.TrackerViewModel;
import app.viewmodel.AnalyticsBuilder;
import app.viewmodel.ContextHolder;

import valnotia.studios.papanam.R;

/**
 * Notice shown on the room screen while the room's owner has not been seen for ten days or more.
 * Its button offers to leave the room (through the room screen's view model).
 */
public final class OwnerInactiveDialogFragment extends FullScreenDialogFragment {
    public static final int DEFAULT_FLAGS = 0;
    public TrackerViewModel trackerActivityViewModel;

    public OwnerInactiveDialogFragment() {
        super(R.layout.owner_inactive_dialog_fragment, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // AnalyticsBuilder returns the room screen's activity-scoped model, so this dialog shares
        // its state instead of holding its own.
        trackerActivityViewModel = new AnalyticsBuilder(new ContextHolder(requireContext()), null).getTrackerViewModel();
        // The button's action is run by the shared listener under case 17.
        view.findViewById(R.id.leaveInactiveRoomButton).setOnClickListener(new DialogActionClickListener(this, 17));
    }
}
