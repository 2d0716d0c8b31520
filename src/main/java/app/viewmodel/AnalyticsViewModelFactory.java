/*
 * Factory for the provider that ignores the requested class beyond its null check and always
 * builds a PremiumViewModel around the given FirebaseAnalytics instance.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

import premium.upgrade.PremiumViewModel;

public final class AnalyticsViewModelFactory implements ViewModelProvider.Factory {
    public final FirebaseAnalytics analytics;

    public AnalyticsViewModelFactory(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // Any requested class gets a PremiumViewModel, cast unchecked to T.
        return (T) new PremiumViewModel(analytics);
    }
}
