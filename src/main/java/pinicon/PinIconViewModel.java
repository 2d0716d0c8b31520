package pinicon;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.b0_2;

/**
 * Holds the chosen icon so it outlives this dialog's views.
 */
public final class PinIconViewModel extends ViewModel {
    // the pin icon picked in the list
    public final b0_2<Integer> selectedIcon = new b0_2<>();
}
