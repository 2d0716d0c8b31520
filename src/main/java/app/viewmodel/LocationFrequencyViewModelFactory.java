/*
 * Supplies LocationFrequencyViewModel with analytics, preferences and database access; the class
 * is imported from ui.tracker.frequency rather than an app package. The factory holds no mutable
 * state, so it can be reused for any number of create calls.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.datasource.repo.FirebaseDatabaseRepo;
import app.datasource.repo.SharedPreferenceRepo;
import kotlin.jvm.internal.Intrinsics;
import ui.tracker.frequency.LocationFrequencyViewModel;

public final class LocationFrequencyViewModelFactory implements ViewModelProvider.Factory {
    public final FirebaseAnalytics analytics;
    public final SharedPreferenceRepo sharedPreferenceRepo;
    public final FirebaseDatabaseRepo databaseRepo;
    /**
     * Stores the preferences repo before the database repo, and the ViewModel constructor receives
     * them in that same order.
     */
    public LocationFrequencyViewModelFactory(FirebaseAnalytics analytics, SharedPreferenceRepo sharedPreferenceRepo, FirebaseDatabaseRepo databaseRepo) {
        this.analytics = analytics;
        this.sharedPreferenceRepo = sharedPreferenceRepo;
        this.databaseRepo = databaseRepo;
    }
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        return (T) new LocationFrequencyViewModel(analytics, sharedPreferenceRepo, databaseRepo);
    }
}
