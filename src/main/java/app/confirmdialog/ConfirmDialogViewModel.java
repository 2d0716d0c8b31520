package app.confirmdialog;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Activity-scoped answer of the confirm dialog: confirmed turns true when the user confirms.
 */
public final class ConfirmDialogViewModel extends ViewModel {
    public final MutableLiveData<Boolean> confirmed = new MutableLiveData<>(Boolean.FALSE);
}
