/*
 * Provides MainViewModel with analytics, Firestore, authentication and shared-preference access.
 * The four fields are final and set once, so every ViewModel created by one factory instance sees
 * the same repositories. Supplying different ones needs a new factory.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.datasource.repo.FirebaseAuthRepo;
import app.datasource.repo.FirestoreRepo;
import app.datasource.repo.SharedPreferenceRepo;
import app.main.MainViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class MainViewModelFactory implements ViewModelProvider.Factory {
    public final FirebaseAnalytics analytics;
    public final FirestoreRepo firestoreRepo;
    public final FirebaseAuthRepo authRepo;
    public final SharedPreferenceRepo sharedPreferenceRepo;
    public MainViewModelFactory(FirebaseAnalytics analytics, FirestoreRepo firestoreRepo, FirebaseAuthRepo authRepo, SharedPreferenceRepo sharedPreferenceRepo) {
        this.analytics = analytics;
        this.firestoreRepo = firestoreRepo;
        this.authRepo = authRepo;
        this.sharedPreferenceRepo = sharedPreferenceRepo;
    }
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // Argument order follows the constructor: analytics, Firestore, auth, then preferences.
        return (T) new MainViewModel(analytics, firestoreRepo, authRepo, sharedPreferenceRepo);
    }
}
