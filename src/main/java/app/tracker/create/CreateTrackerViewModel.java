/*
 * Holds the collaborators and observable status flags for creating a tracker. The four
 * collaborators are null-checked at construction, and every flag is a LiveData that starts at
 * false. reportCreateError logs an error event carrying the value "1" to analytics and then raises
 * the failure flag. The account id is not set by the constructor and must be assigned from outside
 * before it is used.
 */
package app.tracker.create;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import androidx.core.os.BundleKt;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

import app.datasource.repo.FirebaseDatabaseRepo;
import app.datasource.repo.FirestoreRepo;
import app.datasource.repo.SharedPreferenceRepo;

import kotlin.Pair;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class CreateTrackerViewModel extends ViewModel {
    /**
     * Stays null until the dialog assigns it in onViewCreated.
     */
    public String accountId;
    public final FirebaseAnalytics firebaseAnalytics;
    public final FirebaseDatabaseRepo firebaseDatabaseRepo;
    public final FirestoreRepo firestoreRepo;
    public final SharedPreferenceRepo preferences;
    /**
     * Coroutines started in this scope run on IO threads, where LiveData.setValue is not allowed,
     * so flags set from them must use postValue.
     */
    public final CoroutineScope scope;
    public final MutableLiveData<Boolean> roomCreated;
    public final MutableLiveData<Boolean> nameInvalid;
    public final MutableLiveData<Boolean> roomCreateFailed;
    public final MutableLiveData<Boolean> fieldsMissing;
    public final MutableLiveData<Boolean> capacityBelowMinimum;
    public final MutableLiveData<Boolean> capacityOverFreeLimit;
    public final MutableLiveData<Boolean> capacityOverPremiumLimit;
    public final MutableLiveData<Boolean> roomCreating;
    public final MutableLiveData<Boolean> capacityInvalid;

    public CreateTrackerViewModel(final FirebaseAnalytics firebaseAnalytics,
                                  final FirebaseDatabaseRepo firebaseDatabaseRepo,
                                  final FirestoreRepo firestoreRepo,
                                  final SharedPreferenceRepo sharedPreferenceRepo) {
        super();
        Intrinsics.checkNotNullParameter(firebaseAnalytics, "firebaseAnalytics");
        Intrinsics.checkNotNullParameter(firebaseDatabaseRepo, "firebaseDatabaseRepo");
        Intrinsics.checkNotNullParameter(firestoreRepo, "firestoreRepo");
        Intrinsics.checkNotNullParameter(sharedPreferenceRepo, "sharedPreferenceRepo");
        this.firebaseAnalytics = firebaseAnalytics;
        this.firebaseDatabaseRepo = firebaseDatabaseRepo;
        this.firestoreRepo = firestoreRepo;
        this.preferences = sharedPreferenceRepo;
        // The coroutine scope is built from Dispatchers.IO.
        this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
        // Every flag starts false, so an observer attached right after construction first receives
        // false.
        this.roomCreated = new MutableLiveData<Boolean>(false);
        this.nameInvalid = new MutableLiveData<Boolean>(false);
        this.roomCreateFailed = new MutableLiveData<Boolean>(false);
        this.fieldsMissing = new MutableLiveData<Boolean>(false);
        this.capacityBelowMinimum = new MutableLiveData<Boolean>(false);
        this.capacityOverFreeLimit = new MutableLiveData<Boolean>(false);
        this.capacityOverPremiumLimit = new MutableLiveData<Boolean>(false);
        this.roomCreating = new MutableLiveData<Boolean>(false);
        this.capacityInvalid = new MutableLiveData<Boolean>(false);
    }

    public static final void reportCreateError(CreateTrackerViewModel createTrackerViewModel) {
        final FirebaseAnalytics analytics = createTrackerViewModel.firebaseAnalytics;
        // intToString null-checks the analytics instance and the text and returns "1", so the
        // bundle carries the value as a string.
        Bundle bundle = BundleKt.bundleOf(new Pair<>("value",
                AnalyticsValues.intToString(analytics, "analytics", 1, "value")));
        // The event is logged before the flag is posted, so it is recorded even if no observer is
        // active.
        analytics.logEvent("error_create_room", bundle);

        // postValue() posts the value, so this may be called off the main thread.
        createTrackerViewModel.roomCreateFailed.postValue(true);
    }
}
