/*
 * Builds PlacesViewModel instances whose only dependency is the analytics object held by this
 * factory.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.places.PlacesViewModel;
import kotlin.jvm.internal.Intrinsics;

/**
 * Supplies PlacesViewModel from app.places with the analytics instance.
 */
public final class PlacesViewModelFactory implements ViewModelProvider.Factory {
    public final FirebaseAnalytics analytics;
    /**
     * The analytics reference is stored without a null check and reused for every ViewModel
     * created.
     */
    public PlacesViewModelFactory(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // A null class fails here.
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // Any requested class receives a PlacesViewModel.
        return (T) new PlacesViewModel(analytics);
    }
}
