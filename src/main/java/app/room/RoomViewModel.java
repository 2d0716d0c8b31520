/*
 * Holds the room info screen's data sources, its current room state and the LiveData events that
 * the room listeners and observers exchange. The copy flags and kickUserFailed start at FALSE and
 * the user list at an empty list, because their observers reject null. The other event streams
 * start unset, and their observers skip null. Background work is launched on scope, which runs on
 * the IO dispatcher.
 */
package app.room;

import androidx.lifecycle.MutableLiveData;

import app.datasource.repo.FirebaseAuthRepo;
import app.datasource.repo.FirebaseDatabaseRepo;
import app.datasource.repo.FirestoreRepo;
import app.datasource.repo.SharedPreferenceRepo;
import app.model.Tracker;
import app.model.UserLocation;

import kotlin.Pair;

import kotlin.collections.EmptyList;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlinx.coroutines.CoroutineScopeKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class RoomViewModel extends androidx.lifecycle.ViewModel
{
    public final FirebaseAnalytics analytics;
    public final FirestoreRepo firestoreRepo;
    public final FirebaseDatabaseRepo databaseRepo;
    public final FirebaseAuthRepo authRepo;
    public final SharedPreferenceRepo preferencesRepo;
    public final MutableLiveData<List<UserLocation>> users;
    public final MutableLiveData<Boolean> kickUserFailed;
    public final MutableLiveData<Tracker> trackerUpdate;
    public final MutableLiveData<Boolean> passwordGenerated;
    public final MutableLiveData<Boolean> ownershipTransferred;
    public final MutableLiveData<Pair<String,String>> transferUserRequest;
    public final MutableLiveData<Pair<String,String>> kickUserRequest;
    public final MutableLiveData<Boolean> copyRoomId;
    public final MutableLiveData<Boolean> copyRoomPassword;
    public final MutableLiveData<Pair<Double,Double>> location;
    /**
     * GeneratePasswordAction launches the password generation on this scope.
     */
    public final CoroutineScope scope;
    /**
     * Shown with tracker.capacity as current/total in the capacity label, and saved into the
     * fragment's arguments on each tracker update.
     */
    public int currentCapacity;
    /**
     * Null until a room is loaded. The edit, generate-password and both copy paths do nothing
     * while it is null.
     */
    public Tracker tracker;

    public RoomViewModel(FirebaseAnalytics analytics, FirestoreRepo firestoreRepo, FirebaseDatabaseRepo databaseRepo, FirebaseAuthRepo authRepo, SharedPreferenceRepo preferencesRepo) {
        Intrinsics.checkNotNullParameter(analytics,"firebaseAnalytics");
        Intrinsics.checkNotNullParameter(firestoreRepo,"firestoreRepo");
        Intrinsics.checkNotNullParameter(databaseRepo,"firebaseDatabaseRepo");
        Intrinsics.checkNotNullParameter(authRepo,"firebaseAuthRepo");
        Intrinsics.checkNotNullParameter(preferencesRepo,"sharedPreferenceRepo");
        this.analytics = analytics;
        this.firestoreRepo = firestoreRepo;
        this.databaseRepo = databaseRepo;
        this.authRepo = authRepo;
        this.preferencesRepo = preferencesRepo;
        this.users = new MutableLiveData<List<UserLocation>>(EmptyList.INSTANCE);
        this.kickUserFailed = new MutableLiveData<Boolean>(Boolean.FALSE);
        this.trackerUpdate = new MutableLiveData<Tracker>();
        this.passwordGenerated = new MutableLiveData<Boolean>();
        this.ownershipTransferred = new MutableLiveData<Boolean>();
        this.transferUserRequest = new MutableLiveData<Pair<String,String>>();
        this.kickUserRequest = new MutableLiveData<Pair<String,String>>();
        this.copyRoomId = new MutableLiveData<Boolean>(Boolean.FALSE);
        this.copyRoomPassword = new MutableLiveData<Boolean>(Boolean.FALSE);
        this.location = new MutableLiveData<Pair<Double,Double>>();
        this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
    }

    public final String getCurrentUserId() {
        String userId = this.authRepo.getCurrentUserId();
        // A null id from the auth repo becomes an empty string, so callers always get a non-null
        // String.
        return userId != null ? userId : "";
    }
}
