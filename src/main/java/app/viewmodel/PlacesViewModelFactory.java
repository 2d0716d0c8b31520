package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.places.AnalyticsViewModel;
import kotlin.jvm.internal.Intrinsics;

/**
 * Supplies AnalyticsViewModel from app.places with the analytics instance.
 */
public final class PlacesViewModelFactory implements ViewModelProvider.Factory {
    public final FirebaseAnalytics analytics;
    public PlacesViewModelFactory(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // Any requested class receives an AnalyticsViewModel.
        return (T) new AnalyticsViewModel(analytics);
    }
}
