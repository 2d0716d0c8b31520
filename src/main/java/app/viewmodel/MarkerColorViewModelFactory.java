/*
 * Builds MarkerColorViewModel from package app.colormarker, passing the analytics instance and the
 * realtime database repo kept by the constructor.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.colormarker.MarkerColorViewModel;
import app.datasource.repo.FirebaseDatabaseRepo;
import kotlin.jvm.internal.Intrinsics;

public final class MarkerColorViewModelFactory implements ViewModelProvider.Factory {
    public final FirebaseAnalytics analytics;
    public final FirebaseDatabaseRepo databaseRepo;
    public MarkerColorViewModelFactory(FirebaseAnalytics analytics, FirebaseDatabaseRepo databaseRepo) {
        this.analytics = analytics;
        this.databaseRepo = databaseRepo;
    }
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // A null class aborts here before any ViewModel is built; otherwise the class value plays
        // no part in the result.
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        return (T) new MarkerColorViewModel(analytics, databaseRepo);
    }
}
