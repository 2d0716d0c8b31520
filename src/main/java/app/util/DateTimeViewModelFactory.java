package app.util;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.filter.datetime.DateTimeViewModel;
import kotlin.jvm.internal.Intrinsics;

/**
 * Supplies the activity-scoped DateTimeViewModel, which takes no arguments.
 */
public final class DateTimeViewModelFactory implements ViewModelProvider.Factory {
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // A new instance on each call; ViewModelProvider keeps one per store and key.
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // Returns a DateTimeViewModel regardless of the requested class.
        return (T) new DateTimeViewModel();
    }
}
