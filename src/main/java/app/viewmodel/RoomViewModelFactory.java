/*
 * Builds RoomViewModel with five dependencies: analytics, Firestore, the realtime database,
 * authentication and shared preferences. The factory only stores them, so all the ViewModels it
 * creates share these objects. ViewModelProvider decides whether create runs again or a cached
 * instance is returned.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.datasource.repo.FirestoreRepo;
import app.datasource.repo.FirebaseDatabaseRepo;
import app.datasource.repo.FirebaseAuthRepo;
import app.datasource.repo.SharedPreferenceRepo;
import app.room.RoomViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class RoomViewModelFactory implements ViewModelProvider.Factory {
    public final FirebaseAnalytics analytics;
    public final FirestoreRepo firestoreRepo;
    public final FirebaseDatabaseRepo databaseRepo;
    public final FirebaseAuthRepo authRepo;
    public final SharedPreferenceRepo sharedPreferenceRepo;
    /**
     * Each parameter has a distinct type, so a misordered argument fails to compile rather than
     * wiring the wrong repo.
     */
    public RoomViewModelFactory(FirebaseAnalytics analytics, FirestoreRepo firestoreRepo, FirebaseDatabaseRepo databaseRepo, FirebaseAuthRepo authRepo, SharedPreferenceRepo sharedPreferenceRepo) {
        this.analytics = analytics;
        this.firestoreRepo = firestoreRepo;
        this.databaseRepo = databaseRepo;
        this.authRepo = authRepo;
        this.sharedPreferenceRepo = sharedPreferenceRepo;
    }
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        return (T) new RoomViewModel(analytics, firestoreRepo, databaseRepo, authRepo, sharedPreferenceRepo);
    }
}
