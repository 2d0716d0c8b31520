/*
 * Creates PlaceViewModel, imported from place.dialog, with analytics and the Firestore repo;
 * PlacesViewModelFactory is a separate factory for the plural PlacesViewModel.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.datasource.repo.FirestoreRepo;
import kotlin.jvm.internal.Intrinsics;
import place.dialog.PlaceViewModel;

public final class PlaceViewModelFactory implements ViewModelProvider.Factory {
    public final FirebaseAnalytics analytics;
    public final FirestoreRepo firestoreRepo;
    public PlaceViewModelFactory(FirebaseAnalytics analytics, FirestoreRepo firestoreRepo) {
        this.analytics = analytics;
        this.firestoreRepo = firestoreRepo;
    }
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // One new instance is made per call, and the Firestore repo object is shared among them.
        return (T) new PlaceViewModel(analytics, firestoreRepo);
    }
}
