/*
 * Reacts to observed values for several screens from one Observer class, picking the branch by the
 * type code given at construction and casting owner to the screen that branch expects. Depending
 * on the branch, it sets or clears an input error, applies a picked icon, shows a failure toast,
 * fills date and time labels, switches a tab, or opens an edit dialog for a saved place. Most
 * branches write FALSE or null back to the view model field before acting. That way the value is
 * handled once, and not again when a new observer receives the last stored value. The type code
 * and the owner class must agree, or the cast throws.
 */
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

public final class FragmentEventObserver implements Observer {
    /**
     * Branch selector: 0 to 5 each pick a case, and any other value falls through to the
     * saved-places branch.
     */
    public final int type;
    /**
     * Declared as Object and cast in each branch, so it must be the screen class the chosen type
     * expects.
     */
    public final Object owner;

    public FragmentEventObserver(Fragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        int classId = this.type;
        String errorText = null;
        switch (classId) {
            case 0:
                CreateTrackerDialog trackerDialog = (CreateTrackerDialog) this.owner;
                Boolean nameInvalid = (Boolean) value;
                TextInputLayout nameBox = trackerDialog.trackerNameInputBox;
                // A true value sets the fill-out-all-fields message, while false leaves errorText
                // null, and setError(null) clears any error under the name box.
                if (nameInvalid.booleanValue()) {
                    errorText = trackerDialog.getString(R.string.fill_out_all_fields);
                }
                nameBox.setError(errorText);
                return;
            case 1:
                AddOrUpdatePlaceFragment iconFragment = (AddOrUpdatePlaceFragment) this.owner;
                Integer index = (Integer) value;
                // Null values are ignored, and the reset below writes null to pickedIcon so a
                // picked icon is applied once.
                if (index != null) {
                    AddOrUpdatePlaceViewModel iconViewModel = iconFragment.viewModel;
                    iconViewModel.pickedIcon.setValue(null);
                    int iconIndex = index.intValue();
                    // Icons are keyed by the decimal string of the index, so index 5 looks up "5",
                    // and an index with no entry falls back to the "0" entry.
                    Integer icon = PresetOptions.iconOptions.get(String.valueOf(iconIndex));
                    if (icon == null) {
                        Integer fallbackIcon = PresetOptions.iconOptions.get("0");
                        icon = fallbackIcon;
                    }
                    iconFragment.setIcon(icon.intValue());
                    return;
                }
                return;
            case 2:
                MarkerColorFragment colorFragment = (MarkerColorFragment) this.owner;
                Boolean failed = (Boolean) value;
                // Only true acts, and changeFailed is set back to FALSE before the toast so the
                // failure message appears once per failure.
                if (failed.booleanValue()) {
                    MarkerColorViewModel markerColorViewModel = colorFragment.viewModel;
                    markerColorViewModel.changeFailed.setValue(Boolean.FALSE);
                    Toast.makeText(colorFragment.requireContext(), colorFragment.getString(R.string.change_marker_color_failed), Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 3:
                ChangeNameFragment nameFragment = (ChangeNameFragment) this.owner;
                Boolean nameMissing = (Boolean) value;
                ChangeNameBinding binding = nameFragment.binding;
                TextInputLayout nameInputBox = binding.nameInputBox;
                // Same error rule as type 0, applied to the change-name screen's input box through
                // its binding.
                if (nameMissing.booleanValue()) {
                    errorText = nameFragment.getString(R.string.fill_out_all_fields);
                }
                nameInputBox.setError(errorText);
                return;
            case 4:
                DateTimeFilterFragment filterFragment = (DateTimeFilterFragment) this.owner;
                Pair dateTime = (Pair) value;
                // The pair's first element goes to the "to" date label and the second to the "to"
                // time label, both cast to CharSequence, while a null pair leaves the labels
                // unchanged.
                if (dateTime != null) {
                    TextView dateView = filterFragment.toDateView;
                    dateView.setText((CharSequence) dateTime.getFirst());
                    TextView timeView = filterFragment.toTimeView;
                    timeView.setText((CharSequence) dateTime.getSecond());
                    return;
                } else {
                    return;
                }
            case 5:
                LocationEventDialogFragment eventFragment = (LocationEventDialogFragment) this.owner;
                Boolean showTabOne = (Boolean) value;
                // On true, tabOneEvent is reset to FALSE first and then the tab at index 1 is
                // shown.
                if (showTabOne.booleanValue()) {
                    LocationEventViewModel locationEventViewModel = eventFragment.viewModel;
                    locationEventViewModel.tabOneEvent.setValue(Boolean.FALSE);
                    eventFragment.showTab(1);
                    return;
                }
                return;
            default:
                // Reached by any type outside 0 to 5.
                SavedPlacesFragment placesFragment = (SavedPlacesFragment) this.owner;
                SavedPlace place = (SavedPlace) value;
                if (place != null) {
                    SavedPlacesViewModel savedPlacesViewModel = placesFragment.viewModel;
                    // Clearing placeToEdit first keeps the dialog from being opened again for
                    // the same place.
                    savedPlacesViewModel.placeToEdit.setValue(null);
                    NewPlaceFragment newPlaceFragment = new NewPlaceFragment();
                    Bundle bundle = new Bundle();
                    // The place is passed as a Parcelable under the "extra saved places" key, and
                    // the dialog is shown on the parent fragment manager with no tag.
                    bundle.putParcelable("extra saved places", place);
                    newPlaceFragment.setArguments(bundle);
                    newPlaceFragment.show(placesFragment.getParentFragmentManager(), (String) null);
                    return;
                }
                return;
        }
    }
}
