package app.util;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import ui.dialog.AlertDialogViewModel;
import kotlin.jvm.internal.Intrinsics;

/**
 * Supplies the alert dialog's AlertDialogViewModel, which needs no arguments.
 */
public final class AlertDialogViewModelFactory implements ViewModelProvider.Factory {
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // A new instance on each call; ViewModelProvider keeps one per store and key.
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // Returns an AlertDialogViewModel regardless of the requested class.
        return (T) new AlertDialogViewModel();
    }
}
