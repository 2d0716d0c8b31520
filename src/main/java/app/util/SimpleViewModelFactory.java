package app.util;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import ui.dialog.AlertDialogViewModel;
import checks.Checks;

/**
 * Supplies the activity-scoped AlertDialogViewModel, which takes no arguments.
 */
public final class SimpleViewModelFactory implements ViewModelProvider.Factory {
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Checks.checkNotNullParameter(modelClass, "modelClass");
        // Returns an AlertDialogViewModel regardless of the requested class.
        return (T) new AlertDialogViewModel();
    }
}
