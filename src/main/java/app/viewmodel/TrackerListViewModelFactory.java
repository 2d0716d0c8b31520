/*
 * Creates TrackerListViewModel, from app.tracker.list, with analytics and the realtime database
 * repo stored by the constructor.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.datasource.repo.FirebaseDatabaseRepo;
import app.tracker.list.TrackerListViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class TrackerListViewModelFactory implements ViewModelProvider.Factory {
    public final FirebaseAnalytics analytics;
    public final FirebaseDatabaseRepo databaseRepo;
    /**
     * Dependencies are shared, not copied, across the created ViewModels.
     */
    public TrackerListViewModelFactory(FirebaseAnalytics analytics, FirebaseDatabaseRepo databaseRepo) {
        this.analytics = analytics;
        this.databaseRepo = databaseRepo;
    }
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // Each call returns a new TrackerListViewModel; modelClass is not used to choose among
        // types.
        return (T) new TrackerListViewModel(analytics, databaseRepo);
    }
}
