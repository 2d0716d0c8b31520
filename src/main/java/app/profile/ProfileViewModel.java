package app.profile;

import androidx.lifecycle.ViewModel;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * View model of the profile screen, built by ProfileViewModelFactory; it keeps the analytics
 * client the screen logs its events through.
 */
public final class ProfileViewModel extends ViewModel {
    public final FirebaseAnalytics analytics;

    public ProfileViewModel(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }
}
