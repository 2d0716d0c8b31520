package app.settings;

import androidx.lifecycle.ViewModel;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * View model of the settings screen, built by SettingsViewModelFactory; it keeps the analytics
 * client the screen logs its events through.
 */
public final class SettingsViewModel extends ViewModel {
    public final FirebaseAnalytics analytics;

    public SettingsViewModel(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }
}
