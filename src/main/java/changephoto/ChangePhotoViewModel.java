package changephoto;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.datasource.repo.FirebaseDatabaseRepo;
import kotlin.jvm.internal.Intrinsics;

/**
 * State of the change photo dialog: the save result, the saving flag and the blank-seed error.
 */
public final class ChangePhotoViewModel extends ViewModel {
    public final FirebaseAnalytics analytics;
    public final FirebaseDatabaseRepo databaseRepo;
    // Null until a save ends; then true or false, and reset to null once handled.
    public final MutableLiveData<Boolean> photoUpdated = new MutableLiveData<>();
    // True while a save runs; the waiting dialog resets it once shown.
    public final MutableLiveData<Boolean> settingPhoto = new MutableLiveData<>(Boolean.FALSE);
    // True when the seed typed in is blank.
    public final MutableLiveData<Boolean> photoError = new MutableLiveData<>(Boolean.FALSE);

    public ChangePhotoViewModel(FirebaseAnalytics analytics, FirebaseDatabaseRepo databaseRepo) {
        // A null argument throws at once, naming the parameter, so a missing dependency fails here
        // rather than at its first use in a save.
        Intrinsics.checkNotNullParameter(analytics, "firebaseAnalytics");
        Intrinsics.checkNotNullParameter(databaseRepo, "firebaseDatabaseRepo");
        this.analytics = analytics;
        this.databaseRepo = databaseRepo;
    }
}
