/*
 * Builds TrackerViewModel, which has the widest set of dependencies among these factories:
 * analytics, realtime database, Firestore, authentication, messages, shared preferences and
 * StartUpRoomRepo. The constructor only stores these seven references. Create passes them on in
 * the same order, so every TrackerViewModel made by one factory shares the same repositories.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.datasource.repo.FirebaseAuthRepo;
import app.datasource.repo.FirebaseDatabaseRepo;
import app.datasource.repo.FirestoreRepo;
import app.datasource.repo.MessageRepository;
import app.datasource.repo.SharedPreferenceRepo;
import app.datasource.repo.StartUpRoomRepo;
import app.tracker.TrackerViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class TrackerViewModelFactory implements ViewModelProvider.Factory {
    public final FirebaseAnalytics analytics;
    public final FirebaseDatabaseRepo databaseRepo;
    public final FirestoreRepo firestoreRepo;
    public final FirebaseAuthRepo authRepo;
    public final MessageRepository messageRepository;
    public final SharedPreferenceRepo sharedPreferenceRepo;
    public final StartUpRoomRepo startUpRoomRepo;
    /**
     * No parameter is null-checked; all seven types differ, so the compiler rejects a misordered
     * call.
     */
    public TrackerViewModelFactory(FirebaseAnalytics analytics, FirebaseDatabaseRepo databaseRepo, FirestoreRepo firestoreRepo, FirebaseAuthRepo authRepo, MessageRepository messageRepository, SharedPreferenceRepo sharedPreferenceRepo, StartUpRoomRepo startUpRoomRepo) {
        this.analytics = analytics;
        this.databaseRepo = databaseRepo;
        this.firestoreRepo = firestoreRepo;
        this.authRepo = authRepo;
        this.messageRepository = messageRepository;
        this.sharedPreferenceRepo = sharedPreferenceRepo;
        this.startUpRoomRepo = startUpRoomRepo;
    }
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // A null class stops creation here; otherwise a new TrackerViewModel is returned for any
        // requested class.
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        return (T) new TrackerViewModel(analytics, databaseRepo, firestoreRepo, authRepo, messageRepository, sharedPreferenceRepo, startUpRoomRepo);
    }
}
