/*
 * Observer for NewPlaceFragment whose branch index, fixed at construction, picks the flag it
 * handles. Index 0 sets or clears the invalid-coordinates error, 1 handles the delete result, 2
 * sets or clears the empty-title error, and any other index shows the updating waiting dialog.
 */
package place.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputLayout;

import waiting.WaitingDialogFragment;

import valnotia.studios.papanam.R;

public final class PlaceEventObserver implements Observer {

    public final int branch;

    public final NewPlaceFragment fragment;

    public PlaceEventObserver(NewPlaceFragment fragment, int branch) {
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
                // Unboxing assumes a non-null value; the validation flags start as FALSE, so the
                // first delivery on observe clears any error.
                flag = (Boolean) value;
                TextInputLayout coordinatesBox = newPlaceFragment.coordinatesInputBox;
                if (flag.booleanValue()) {
                    error = newPlaceFragment.getString(R.string.invalid_coords);
                }
                // A null error clears the message on the TextInputLayout.
                coordinatesBox.setError(error);
                return;
            case 1:
                flag = (Boolean) value;
                // deleteResult starts with no value, so null means no outcome is pending and is
                // ignored.
                if (flag != null) {
                    PlaceViewModel placeViewModel = newPlaceFragment.viewModel;
                    // Clearing the result before acting keeps a reopened dialog, sharing the same
                    // view model, from replaying an old outcome; the null this delivers is skipped
                    // by the check above.
                    placeViewModel.deleteResult.setValue(null);
                    if (flag.booleanValue()) {
                        newPlaceFragment.dismiss();
                    } else {
                        Context context = newPlaceFragment.requireContext();
                        String failureMessage = newPlaceFragment.getString(R.string.deleting_saved_places_failed);
                        Toast.makeText(context, failureMessage, Toast.LENGTH_SHORT).show();
                    }
                    // Runs for both outcomes, so the waiting dialog shown for the delete is
                    // removed whether it succeeded or failed.
                    newPlaceFragment.dismissWaitingDialog();
                }
                return;
            case 2:
                flag = (Boolean) value;
                TextInputLayout titleBox = newPlaceFragment.titleInputBox;
                if (flag.booleanValue()) {
                    error = newPlaceFragment.getString(R.string.fill_out_all_fields);
                }
                titleBox.setError(error);
                return;
            default:
                flag = (Boolean) value;
                if (flag.booleanValue()) {
                    PlaceViewModel updatingViewModel = newPlaceFragment.viewModel;
                    // Resetting the flag first makes it one-shot, so a later observe does not show
                    // a second waiting dialog.
                    updatingViewModel.updatingMessage.setValue(Boolean.FALSE);
                    FragmentManager fragmentManager = newPlaceFragment.getParentFragmentManager();
                    String waitingMessage = newPlaceFragment.getString(R.string.updating_saved_place_message);
                    WaitingDialogFragment waitingDialogFragment = new WaitingDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("extra message", waitingMessage);
                    waitingDialogFragment.setArguments(bundle);
                    // This tag is the one dismissWaitingDialog searches for.
                    waitingDialogFragment.show(fragmentManager, "waiting dialog fragment");
                }
                return;
        }
    }
}
