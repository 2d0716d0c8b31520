package place.dialog;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputLayout;

import waiting.WaitingDialogFragment;

import valnotia.studios.papanam.R;

/**
 * Same branch scheme as PlaceEventObserver, with separate numbering: 0 out-of-range, 1 missing
 * fields, 2 deleting dialog.
 */
public final class PlaceValidationObserver implements Observer {

    public final int branch;

    public final NewPlaceFragment fragment;

    public PlaceValidationObserver(NewPlaceFragment fragment, int branch) {
        this.branch = branch;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.branch;
        String str = null;
        NewPlaceFragment newPlaceFragment = this.fragment;
        Boolean bool;
        int flag;
        switch (i) {
            case 0:
                bool = (Boolean) obj;
                flag = NewPlaceFragment.DEFAULT_FLAG;
                TextInputLayout textInputLayout = newPlaceFragment.coordinatesInputBox;
                // Unboxing throws on null, so this stream must always hold a Boolean.
                if (bool.booleanValue()) {
                    str = newPlaceFragment.getString(R.string.coordinates_out_of_range);
                }
                textInputLayout.setError(str);
                return;
            case 1:
                bool = (Boolean) obj;
                flag = NewPlaceFragment.DEFAULT_FLAG;
                // Missing fields are reported on the coordinates box here, while an invalid title
                // reports on the title box.
                TextInputLayout textInputLayout2 = newPlaceFragment.coordinatesInputBox;
                if (bool.booleanValue()) {
                    str = newPlaceFragment.getString(R.string.fill_out_all_fields);
                }
                textInputLayout2.setError(str);
                return;
            default:
                bool = (Boolean) obj;
                flag = NewPlaceFragment.DEFAULT_FLAG;
                if (bool.booleanValue()) {
                    PlaceViewModel placeViewModel = newPlaceFragment.viewModel;
                    // Resetting to FALSE first keeps a later re-observe from opening the dialog
                    // again.
                    placeViewModel.deletingMessage.setValue(Boolean.FALSE);
                    FragmentManager fragmentManager = newPlaceFragment.getParentFragmentManager();
                    String waitingMessage = newPlaceFragment.getString(R.string.deleting_saved_place_message);
                    WaitingDialogFragment waitingDialogFragment = new WaitingDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("extra message", waitingMessage);
                    waitingDialogFragment.setArguments(bundle);
                    // Tag must match the one dismissWaitingDialog looks up, or the dialog is never
                    // removed.
                    waitingDialogFragment.show(fragmentManager, "waiting dialog fragment");
                }
                return;
        }
    }
}
