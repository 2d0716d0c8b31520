package app.util;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.locationevent.LocationEventViewModel;
import checks.Checks;

/**
 * Supplies the zones dialog's LocationEventViewModel (the tab state), which needs no arguments.
 */
public final class LocationEventViewModelFactory implements ViewModelProvider.Factory {
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Checks.checkNotNullParameter(modelClass, "modelClass");
        // Returns a LocationEventViewModel regardless of the requested class.
        return (T) new LocationEventViewModel();
    }
}
