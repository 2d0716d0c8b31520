package app.tracker.create;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputLayout;

import app.colormarker.MarkerColorFragment;
import app.colormarker.MarkerColorViewModel;
import app.filter.datetime.DateTimeFilterFragment;
import app.locationevent.LocationEventDialogFragment;
import app.locationevent.LocationEventViewModel;
import app.model.SavedPlace;
import app.presets.PresetOptions;

import androidx.fragment.app.Fragment;

import bindings.ChangeNameBinding;

import valnotia.studios.papanam.R;

import kotlin.Pair;

import place.dialog.NewPlaceFragment;

import savedplaces.SavedPlacesFragment;
import savedplaces.SavedPlacesViewModel;

import app.addplace.AddOrUpdatePlaceFragment;
import app.addplace.AddOrUpdatePlaceViewModel;

import app.tracker.changename.ChangeNameFragment;

/**
 * One observer class for several fragments; type picks the branch and fixes the class owner must
 * be, and a mismatch throws ClassCastException on the first change.
 */
public final class FragmentEventObserver implements Observer {
    public final int type;
    public final Object owner;

    public FragmentEventObserver(Fragment obj, int i) {
        this.type = i;
        this.owner = obj;
    }

    @Override
    public final void onChanged(Object T) {
        int classId = this.type;
        String str = null;
        switch (classId) {
            case 0:
                CreateTrackerDialog trackerDialog = (CreateTrackerDialog) this.owner;
                Boolean it = (Boolean) T;
                int i = CreateTrackerDialog.INITIAL_STATE;
                TextInputLayout textInputLayout = trackerDialog.trackerNameInputBox;
                // True shows the error text and false clears it, since setError(null) removes the
                // error.
                if (it.booleanValue()) {
                    str = trackerDialog.getString(R.string.fill_out_all_fields);
                }
                textInputLayout.setError(str);
                return;
            case 1:
                AddOrUpdatePlaceFragment iconFragment = (AddOrUpdatePlaceFragment) this.owner;
                Integer index = (Integer) T;
                int i2 = AddOrUpdatePlaceFragment.DEFAULT_CODE;
                if (index != null) {
                    AddOrUpdatePlaceViewModel iconViewModel = iconFragment.viewModel;
                    // Resetting the selection to null makes this a one-shot event; the null that
                    // follows is ignored by the check above.
                    iconViewModel.pickedIcon.setValue(null);
                    int intValue = index.intValue();
                    PresetOptions presetOptions = PresetOptions.instance;
                    Integer num = PresetOptions.iconOptions.get(String.valueOf(intValue));
                    // An index with no entry in iconOptions falls back to the "0" entry, so an
                    // out-of-range index like 99 still shows an icon.
                    if (num == null) {
                        Integer num2 = PresetOptions.iconOptions.get("0");
                        num = num2;
                    }
                    iconFragment.setIcon(num.intValue());
                    return;
                }
                return;
            case 2:
                MarkerColorFragment colorFragment = (MarkerColorFragment) this.owner;
                Boolean bool = (Boolean) T;
                int i3 = MarkerColorFragment.DEFAULT_PROGRESS;
                if (bool.booleanValue()) {
                    MarkerColorViewModel markerColorViewModel = colorFragment.viewModel;
                    // The flag is reset before the toast so a later re-delivery of the same value
                    // does not toast again.
                    markerColorViewModel.changeFailed.setValue(Boolean.FALSE);
                    Toast.makeText(colorFragment.requireContext(), colorFragment.getString(R.string.change_marker_color_failed), 0).show();
                    return;
                }
                return;
            case 3:
                ChangeNameFragment nameFragment = (ChangeNameFragment) this.owner;
                Boolean bool2 = (Boolean) T;
                int i4 = ChangeNameFragment.zero;
                ChangeNameBinding binding = nameFragment.binding;
                TextInputLayout textInputLayout2 = (TextInputLayout) binding.nameInputBox;
                if (bool2.booleanValue()) {
                    str = nameFragment.getString(R.string.fill_out_all_fields);
                }
                textInputLayout2.setError(str);
                return;
            case 4:
                DateTimeFilterFragment filterFragment = (DateTimeFilterFragment) this.owner;
                Pair dateTime = (Pair) T;
                int i5 = DateTimeFilterFragment.SENTINEL;
                // A null pair leaves the previous date and time text in place.
                if (dateTime != null) {
                    TextView textView = filterFragment.toDateView;
                    textView.setText((CharSequence) dateTime.getFirst());
                    TextView textView2 = filterFragment.toTimeView;
                    textView2.setText((CharSequence) dateTime.getSecond());
                    return;
                } else {
                    return;
                }
            case 5:
                LocationEventDialogFragment eventFragment = (LocationEventDialogFragment) this.owner;
                Boolean bool3 = (Boolean) T;
                int i6 = LocationEventDialogFragment.START_TAB;
                if (bool3.booleanValue()) {
                    LocationEventViewModel locationEventViewModel = eventFragment.viewModel;
                    // Resetting to false before switching keeps the tab switch from repeating when
                    // the observer is re-attached.
                    locationEventViewModel.tabOneEvent.setValue(Boolean.FALSE);
                    eventFragment.showTab(1);
                    return;
                }
                return;
            // Every type not 0 to 5 lands here, so owner must then be a SavedPlacesFragment.
            default:
                SavedPlacesFragment placesFragment = (SavedPlacesFragment) this.owner;
                SavedPlace it2 = (SavedPlace) T;
                int i7 = SavedPlacesFragment.DEFAULT_VALUE;
                if (it2 != null) {
                    SavedPlacesViewModel savedPlacesViewModel = placesFragment.viewModel;
                    // Clearing placeToEdit first keeps the dialog from being opened again for
                    // the same place.
                    savedPlacesViewModel.placeToEdit.setValue(null);
                    NewPlaceFragment newPlaceFragment = new NewPlaceFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("extra saved places", it2);
                    newPlaceFragment.setArguments(bundle);
                    newPlaceFragment.show(placesFragment.getParentFragmentManager(), (String) null);
                    return;
                }
                return;
        }
    }
}
