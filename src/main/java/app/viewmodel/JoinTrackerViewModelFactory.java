/*
 * Builds JoinTrackerViewModel instances, handing each the analytics instance, the Firestore repo
 * and the realtime database repo stored at construction.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.datasource.repo.FirestoreRepo;
import app.datasource.repo.FirebaseDatabaseRepo;
import app.tracker.join.JoinTrackerViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class JoinTrackerViewModelFactory implements ViewModelProvider.Factory {
    public final FirebaseAnalytics analytics;
    public final FirestoreRepo firestoreRepo;
    public final FirebaseDatabaseRepo databaseRepo;
    /**
     * The parameter order here puts Firestore before the database, unlike
     * CreateTrackerViewModelFactory, and the same order is kept when calling the ViewModel
     * constructor.
     */
    public JoinTrackerViewModelFactory(FirebaseAnalytics analytics, FirestoreRepo firestoreRepo, FirebaseDatabaseRepo databaseRepo) {
        this.analytics = analytics;
        this.firestoreRepo = firestoreRepo;
        this.databaseRepo = databaseRepo;
    }
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Only a null class is rejected.
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        return (T) new JoinTrackerViewModel(analytics, firestoreRepo, databaseRepo);
    }
}
