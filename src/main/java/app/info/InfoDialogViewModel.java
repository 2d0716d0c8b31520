package app.info;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * shown turns true once the user has read the notice and chosen to leave.
 */
public final class InfoDialogViewModel extends ViewModel {
    public final MutableLiveData<Boolean> shown = new MutableLiveData<>(Boolean.FALSE);
}
