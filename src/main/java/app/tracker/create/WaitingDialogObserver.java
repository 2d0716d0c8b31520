package app.tracker.create;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import waiting.WaitingDialogFragment;

import java.util.Arrays;

import valnotia.studios.papanam.R;

/**
 * Observer for CreateTrackerDialog states; type 0 to 2 have own branches, every other type uses
 * the default.
 */
public final class WaitingDialogObserver implements Observer {
    public final int type;
    public final CreateTrackerViewModel viewModel;
    public final CreateTrackerDialog dialog;

    public WaitingDialogObserver(CreateTrackerViewModel createTrackerViewModel, CreateTrackerDialog createTrackerDialog, int i) {
        this.type = i;
        this.viewModel = createTrackerViewModel;
        this.dialog = createTrackerDialog;
    }

    @Override
    public final void onChanged(Object T) {
        switch (this.type) {
            case 0:
                CreateTrackerViewModel trackerViewModel = this.viewModel;
                Fragment fragment = this.dialog;
                Boolean it = (Boolean) T;
                if (it.booleanValue()) {
                    // Reset to false before showing the waiting dialog so one true value shows it
                    // once.
                    trackerViewModel.isLoading.setValue(Boolean.FALSE);
                    FragmentManager fragmentManager = fragment.getParentFragmentManager();
                    String message = fragment.getString(R.string.creating_room_message);
                    WaitingDialogFragment waitingDialogFragment = new WaitingDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("extra message", message);
                    waitingDialogFragment.setArguments(bundle);
                    // Tagged so dismissWaitingDialogs can find and close it.
                    waitingDialogFragment.show(fragmentManager, "waiting dialog fragment");
                    return;
                }
                return;
            case 1:
                CreateTrackerViewModel trackerViewModel2 = this.viewModel;
                CreateTrackerDialog trackerDialog = this.dialog;
                Boolean it2 = (Boolean) T;
                if (it2.booleanValue()) {
                    trackerViewModel2.roomCreateFailed.setValue(Boolean.FALSE);
                    // The waiting dialog is closed before the failure toast so the message is not
                    // hidden behind it.
                    trackerDialog.dismissWaitingDialogs();
                    Toast.makeText(trackerDialog.requireContext(), trackerDialog.getString(R.string.adding_tracker_failed), Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 2:
                CreateTrackerViewModel trackerViewModel3 = this.viewModel;
                Fragment fragment2 = this.dialog;
                Boolean it3 = (Boolean) T;
                if (it3.booleanValue()) {
                    trackerViewModel3.locationsLoading.setValue(Boolean.FALSE);
                    Context context = fragment2.requireContext();
                    // The fixed 0 is formatted into the minimum-people message.
                    Object[] objArr = {0};
                    String format = String.format(fragment2.getString(R.string.less_than_minimum_people), Arrays.copyOf(objArr, 1));
                    Toast.makeText(context, format, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            default:
                CreateTrackerViewModel trackerViewModel4 = this.viewModel;
                Fragment fragment3 = this.dialog;
                Boolean it4 = (Boolean) T;
                if (it4.booleanValue()) {
                    trackerViewModel4.eventsLoading.setValue(Boolean.FALSE);
                    Context context2 = fragment3.requireContext();
                    // The fixed 30 is formatted into the premium maximum-people message.
                    Object[] objArr2 = {30};
                    String format2 = String.format(fragment3.getString(R.string.max_people_people_premium), Arrays.copyOf(objArr2, 1));
                    Toast.makeText(context2, format2, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
        }
    }
}
