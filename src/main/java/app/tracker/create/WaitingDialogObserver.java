/*
 * Turns four create-tracker view model flags into feedback on the dialog, picked by type. These
 * are a waiting dialog while a room is created, a failure toast that also closes waiting dialogs,
 * and toasts for a capacity below the minimum or over the premium limit. Every branch acts only on
 * true and first sets its flag back to FALSE so the event fires once.
 */
package app.tracker.create;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import waiting.WaitingDialogFragment;

import java.util.Arrays;

import valnotia.studios.papanam.R;

public final class WaitingDialogObserver implements Observer {
    public final int type;
    public final CreateTrackerViewModel viewModel;
    public final CreateTrackerDialog dialog;

    public WaitingDialogObserver(CreateTrackerViewModel createTrackerViewModel, CreateTrackerDialog createTrackerDialog, int type) {
        this.type = type;
        this.viewModel = createTrackerViewModel;
        this.dialog = createTrackerDialog;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.type) {
            case 0:
                Boolean creating = (Boolean) value;
                if (creating.booleanValue()) {
                    viewModel.roomCreating.setValue(Boolean.FALSE);
                    FragmentManager fragmentManager = dialog.getParentFragmentManager();
                    String message = dialog.getString(R.string.creating_room_message);
                    WaitingDialogFragment waitingDialogFragment = new WaitingDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("extra message", message);
                    waitingDialogFragment.setArguments(bundle);
                    // Shown with the tag "waiting dialog fragment" and its message under "extra
                    // message".
                    waitingDialogFragment.show(fragmentManager, "waiting dialog fragment");
                    return;
                }
                return;
            case 1:
                Boolean failed = (Boolean) value;
                if (failed.booleanValue()) {
                    viewModel.roomCreateFailed.setValue(Boolean.FALSE);
                    // Waiting dialogs are closed before the failure toast appears.
                    dialog.dismissWaitingDialogs();
                    Toast.makeText(dialog.requireContext(), dialog.getString(R.string.adding_tracker_failed), Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 2:
                Boolean belowMinimum = (Boolean) value;
                if (belowMinimum.booleanValue()) {
                    viewModel.capacityBelowMinimum.setValue(Boolean.FALSE);
                    Context context = dialog.requireContext();
                    // The value 0 fills the single placeholder of the below-minimum message.
                    Object[] formatArgs = {0};
                    String message = String.format(dialog.getString(R.string.less_than_minimum_people), Arrays.copyOf(formatArgs, 1));
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            // Reached by any type other than 0, 1 or 2.
            default:
                Boolean overLimit = (Boolean) value;
                if (overLimit.booleanValue()) {
                    viewModel.capacityOverPremiumLimit.setValue(Boolean.FALSE);
                    Context premiumContext = dialog.requireContext();
                    // The value 30 fills the single placeholder of the premium-limit message.
                    Object[] premiumFormatArgs = {30};
                    String premiumMessage = String.format(dialog.getString(R.string.max_people_people_premium), Arrays.copyOf(premiumFormatArgs, 1));
                    Toast.makeText(premiumContext, premiumMessage, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
        }
    }
}
