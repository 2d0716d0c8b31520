package app.util;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.locationevent.LocationEventViewModel;
import kotlin.jvm.internal.Intrinsics;

/**
 * Supplies the zones dialog's LocationEventViewModel (the tab state), which needs no arguments.
 */
public final class LocationEventViewModelFactory implements ViewModelProvider.Factory {
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // A new instance on each call; ViewModelProvider keeps one per store and key.
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // Returns a LocationEventViewModel regardless of the requested class.
        return (T) new LocationEventViewModel();
    }
}
