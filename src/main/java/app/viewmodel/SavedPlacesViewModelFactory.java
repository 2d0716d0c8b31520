/*
 * Creates SavedPlacesViewModel, imported from package savedplaces, with analytics, the Firestore
 * repo and shared preferences.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.datasource.repo.FirestoreRepo;
import app.datasource.repo.SharedPreferenceRepo;
import savedplaces.SavedPlacesViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class SavedPlacesViewModelFactory implements ViewModelProvider.Factory {
    public final FirebaseAnalytics analytics;
    public final FirestoreRepo firestoreRepo;
    public final SharedPreferenceRepo sharedPreferenceRepo;
    /**
     * References are stored as given; nothing here checks them for null, so a null dependency is
     * passed on to SavedPlacesViewModel unchanged.
     */
    public SavedPlacesViewModelFactory(FirebaseAnalytics analytics, FirestoreRepo firestoreRepo, SharedPreferenceRepo sharedPreferenceRepo) {
        this.analytics = analytics;
        this.firestoreRepo = firestoreRepo;
        this.sharedPreferenceRepo = sharedPreferenceRepo;
    }
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // A null modelClass is rejected before construction; a non-null value never changes which
        // ViewModel is built.
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        return (T) new SavedPlacesViewModel(analytics, firestoreRepo, sharedPreferenceRepo);
    }
}
