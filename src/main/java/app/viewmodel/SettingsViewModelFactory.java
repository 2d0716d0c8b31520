/*
 * Builds SettingsViewModel instances from the single analytics dependency held by this factory.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.settings.SettingsViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsViewModelFactory implements ViewModelProvider.Factory {
    public final FirebaseAnalytics analytics;
    public SettingsViewModelFactory(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // Makes a fresh SettingsViewModel on every call; reuse across recreations is handled by
        // ViewModelProvider's cache.
        return (T) new SettingsViewModel(analytics);
    }
}
