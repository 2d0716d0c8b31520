package pinicon;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * Holds the chosen icon so it outlives this dialog's views.
 */
public final class PinIconViewModel extends ViewModel {
    // the pin icon picked in the list
    public final MutableLiveData<Integer> selectedIcon = new MutableLiveData<>();
}
