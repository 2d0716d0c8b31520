package nameinput;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Activity-scoped state of the name input dialog: the accepted name (nameLive), whether the typed
 * name was rejected (nameInvalid) and whether the accepted name is being handled (isLoading).
 */
public final class NameInputViewModel extends ViewModel {
    public final MutableLiveData<Boolean> nameInvalid = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>(Boolean.FALSE);
    /**
     * Holds no value until a name is accepted, so observers get nothing before that.
     */
    public final MutableLiveData<String> nameLive = new MutableLiveData<>();
}
