/*
 * Creates CreateTrackerViewModel objects wired to analytics, the realtime database repo, the
 * Firestore repo and shared preferences. ViewModelProvider calls create only when its store has no
 * cached instance, so repeated lookups from the same owner reuse one ViewModel. Different owners
 * each get a new one built over the same repos.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.datasource.repo.FirebaseDatabaseRepo;
import app.datasource.repo.FirestoreRepo;
import app.datasource.repo.SharedPreferenceRepo;
import app.tracker.create.CreateTrackerViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class CreateTrackerViewModelFactory implements ViewModelProvider.Factory {
    public final FirebaseAnalytics analytics;
    public final FirebaseDatabaseRepo databaseRepo;
    public final FirestoreRepo firestoreRepo;
    public final SharedPreferenceRepo sharedPreferenceRepo;
    public CreateTrackerViewModelFactory(FirebaseAnalytics analytics, FirebaseDatabaseRepo databaseRepo, FirestoreRepo firestoreRepo, SharedPreferenceRepo sharedPreferenceRepo) {
        this.analytics = analytics;
        this.databaseRepo = databaseRepo;
        this.firestoreRepo = firestoreRepo;
        this.sharedPreferenceRepo = sharedPreferenceRepo;
    }
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // The requested class is checked for null only; it never selects a different ViewModel.
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        return (T) new CreateTrackerViewModel(analytics, databaseRepo, firestoreRepo, sharedPreferenceRepo);
    }
}
