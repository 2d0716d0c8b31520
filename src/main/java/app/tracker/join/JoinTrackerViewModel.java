/*
 * Holds the state of one join attempt for the join dialog as LiveData the dialog observes: an
 * outcome, two empty-field flags and a progress flag. It also keeps the analytics object, two
 * repositories and a coroutine scope on the IO dispatcher for background work. reportJoinResult
 * publishes an outcome and logs a matching analytics event.
 */
package app.tracker.join;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.core.os.BundleKt;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.datasource.repo.FirebaseDatabaseRepo;
import app.datasource.repo.FirestoreRepo;
import app.tracker.create.AnalyticsValues;

import kotlin.Pair;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class JoinTrackerViewModel extends ViewModel {
    /**
     * The constructor does not set this; the dialog assigns it from the signed-in account after
     * the model is created.
     */
    public String accountId;
    public final FirebaseAnalytics firebaseAnalytics;
    public final FirestoreRepo firestoreRepo;
    public final FirebaseDatabaseRepo firebaseDatabaseRepo;
    public final MutableLiveData<Boolean> joinResult;
    public final MutableLiveData<Boolean> trackerIdEmpty;
    public final MutableLiveData<Boolean> passwordEmpty;
    public final MutableLiveData<Boolean> joining;
    public final CoroutineScope scope;

    public JoinTrackerViewModel(FirebaseAnalytics analytics, FirestoreRepo firestore, FirebaseDatabaseRepo database) {
        super();
        this.firebaseAnalytics = analytics;
        this.firestoreRepo = firestore;
        this.firebaseDatabaseRepo = database;
        // Starts with no value, which the observer treats as no pending outcome.
        this.joinResult = new MutableLiveData<>();
        Boolean initial;
        this.trackerIdEmpty = new MutableLiveData<>(initial = Boolean.FALSE);
        this.passwordEmpty = new MutableLiveData<>(initial);
        this.joining = new MutableLiveData<>(initial);
        this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
    }

    /**
     * postValue posts the value, so this may be called off the main thread; the UI sees it later on the
     * main thread.
     */
    public static final void reportJoinResult(JoinTrackerViewModel viewModel, boolean joined) {
        viewModel.joinResult.postValue(joined);
        FirebaseAnalytics analytics = viewModel.firebaseAnalytics;
        // Success and failure are logged under different event names with the same parameter
        // bundle.
        String event = joined ? "room_joined" : "error_join_room";
        Bundle bundle = BundleKt.bundleOf(new Pair<>("value", AnalyticsValues.intToString(analytics, "analytics", 1, "value")));
        analytics.logEvent(event, bundle);
    }
}
