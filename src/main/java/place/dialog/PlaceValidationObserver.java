/*
 * Second branch-indexed observer for NewPlaceFragment. Index 0 sets or clears the
 * coordinates-out-of-range error, 1 the empty-coordinates error, and any other index shows the
 * deleting waiting dialog. For example, tapping delete raises deletingMessage, this observer shows
 * the dialog, and the delete-result branch of PlaceEventObserver later removes it.
 */
package place.dialog;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputLayout;

import waiting.WaitingDialogFragment;

import valnotia.studios.papanam.R;

public final class PlaceValidationObserver implements Observer {

    public final int branch;

    public final NewPlaceFragment fragment;

    public PlaceValidationObserver(NewPlaceFragment fragment, int branch) {
        this.branch = branch;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        String error = null;
        NewPlaceFragment newPlaceFragment = this.fragment;
        Boolean flag;
        switch (branch) {
            case 0:
                flag = (Boolean) value;
                TextInputLayout coordinatesBox = newPlaceFragment.coordinatesInputBox;
                // Unboxing assumes a non-null value; coordinatesOutOfRange starts as FALSE, so the
                // first delivery clears the error.
                if (flag.booleanValue()) {
                    error = newPlaceFragment.getString(R.string.coordinates_out_of_range);
                }
                coordinatesBox.setError(error);
                return;
            case 1:
                flag = (Boolean) value;
                // Empty coordinates are reported on the coordinates box here, while an empty title
                // reports on the title box.
                TextInputLayout missingBox = newPlaceFragment.coordinatesInputBox;
                if (flag.booleanValue()) {
                    error = newPlaceFragment.getString(R.string.fill_out_all_fields);
                }
                missingBox.setError(error);
                return;
            default:
                flag = (Boolean) value;
                if (flag.booleanValue()) {
                    PlaceViewModel placeViewModel = newPlaceFragment.viewModel;
                    // Set back to FALSE before the dialog is shown, so redelivery to a new
                    // observer cannot show a duplicate dialog for the same delete.
                    placeViewModel.deletingMessage.setValue(Boolean.FALSE);
                    FragmentManager fragmentManager = newPlaceFragment.getParentFragmentManager();
                    String waitingMessage = newPlaceFragment.getString(R.string.deleting_saved_place_message);
                    WaitingDialogFragment waitingDialogFragment = new WaitingDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("extra message", waitingMessage);
                    waitingDialogFragment.setArguments(bundle);
                    // Uses the tag that dismissWaitingDialog removes after the delete result
                    // arrives.
                    waitingDialogFragment.show(fragmentManager, "waiting dialog fragment");
                }
                return;
        }
    }
}
