package app.addplace;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of the pin dialog: the icon picked for the pin and the name to save (null until the save
 * button is pressed, and again once the save has started).
 */
public final class AddOrUpdatePlaceViewModel extends ViewModel {
    public final MutableLiveData<String> nameToSave = new MutableLiveData<>();
    // Key of the pin's icon in PresetOptions.iconOptions.
    public int icon;
    // The icon just picked in the icon picker, until the dialog shows it (FragmentEventObserver 1)
    public final MutableLiveData<Integer> pickedIcon = new MutableLiveData<>();
}
