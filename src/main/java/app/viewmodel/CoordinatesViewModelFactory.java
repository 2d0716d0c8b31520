package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;

import coordinates.CoordinatesViewModel;
import kotlin.jvm.internal.Intrinsics;

/**
 * Supplies CoordinatesViewModel with the analytics instance.
 */
public final class CoordinatesViewModelFactory implements ViewModelProvider.Factory {
    public final FirebaseAnalytics analytics;
    /**
     * The same analytics instance goes to every model created.
     */
    public CoordinatesViewModelFactory(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // Returns a CoordinatesViewModel regardless of the requested class.
        return (T) new CoordinatesViewModel(analytics);
    }
}
