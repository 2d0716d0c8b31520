/*
 * Holds the analytics and Firestore repository passed in by PlaceViewModelFactory, plus the
 * LiveData flags that the dialog's observers react to. The validation and progress flags start as
 * FALSE, so their first delivery clears errors and shows no dialog. saveResult and deleteResult
 * start with no value, so nothing happens until an outcome is posted.
 */
package place.dialog;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.datasource.repo.FirestoreRepo;

public final class PlaceViewModel extends ViewModel {

    public final FirebaseAnalytics analytics;

    public final FirestoreRepo repository;

    public final MutableLiveData<Boolean> saveResult;

    /**
     * Null means no pending outcome, true means the delete succeeded and false that it failed; the
     * delete-result observer resets it to null after handling it.
     */
    public final MutableLiveData<Boolean> deleteResult;

    public final MutableLiveData<Boolean> coordinatesInvalid;

    public final MutableLiveData<Boolean> coordinatesOutOfRange;

    public final MutableLiveData<Boolean> titleEmpty;

    public final MutableLiveData<Boolean> coordinatesEmpty;

    public final MutableLiveData<Boolean> updatingMessage;

    public final MutableLiveData<Boolean> deletingMessage;

    public PlaceViewModel(FirebaseAnalytics firebaseAnalytics, FirestoreRepo firestoreRepo) {
        super();
        this.analytics = firebaseAnalytics;
        this.repository = firestoreRepo;
        this.saveResult = new MutableLiveData<>();
        this.deleteResult = new MutableLiveData<>();
        this.coordinatesInvalid = new MutableLiveData<>(Boolean.FALSE);
        this.coordinatesOutOfRange = new MutableLiveData<>(Boolean.FALSE);
        this.titleEmpty = new MutableLiveData<>(Boolean.FALSE);
        this.coordinatesEmpty = new MutableLiveData<>(Boolean.FALSE);
        this.updatingMessage = new MutableLiveData<>(Boolean.FALSE);
        this.deletingMessage = new MutableLiveData<>(Boolean.FALSE);
    }
}
