package app.tracker.list;

import androidx.lifecycle.ViewModel;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.datasource.repo.FirebaseDatabaseRepo;

/**
 * View model of a room list, built by TrackerListViewModelFactory; it keeps the analytics client
 * and the Realtime Database repo the list reads the rooms from.
 */
public final class TrackerListViewModel extends ViewModel {
    public final FirebaseAnalytics analytics;
    public final FirebaseDatabaseRepo databaseRepo;

    public TrackerListViewModel(FirebaseAnalytics analytics, FirebaseDatabaseRepo databaseRepo) {
        this.analytics = analytics;
        this.databaseRepo = databaseRepo;
    }
}
