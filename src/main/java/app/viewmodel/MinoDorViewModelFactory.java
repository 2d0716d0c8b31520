/*
 * Supplies ViewModelProvider with the LocationEventViewModel imported from package minodor, built
 * from analytics and the realtime database repo.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;

import minodor.LocationEventViewModel;
import app.datasource.repo.FirebaseDatabaseRepo;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds the LocationEventViewModel from app.minodor, not the same-named classes in
 * telnozo or locationevents.
 */
public final class MinoDorViewModelFactory implements ViewModelProvider.Factory {
    public final FirebaseAnalytics analytics;
    public final FirebaseDatabaseRepo databaseRepo;
    /**
     * This variant takes analytics plus the database repo, whereas the locationevents and telnozo
     * versions take a SharedPreferenceRepo instead of analytics.
     */
    public MinoDorViewModelFactory(FirebaseAnalytics analytics, FirebaseDatabaseRepo databaseRepo) {
        this.analytics = analytics;
        this.databaseRepo = databaseRepo;
    }
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        return (T) new LocationEventViewModel(analytics, databaseRepo);
    }
}
