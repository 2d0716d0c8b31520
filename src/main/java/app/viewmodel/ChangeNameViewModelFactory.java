package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.datasource.repo.FirebaseDatabaseRepo;
import app.tracker.changename.ChangeNameViewModel;
import kotlin.jvm.internal.Intrinsics;

/**
 * Supplies ChangeNameViewModel with analytics and the database repo.
 */
public final class ChangeNameViewModelFactory implements ViewModelProvider.Factory {
    public final FirebaseAnalytics analytics;
    public final FirebaseDatabaseRepo databaseRepo;

    /**
     * Both dependencies are shared by every model this factory creates.
     */
    public ChangeNameViewModelFactory(FirebaseAnalytics analytics, FirebaseDatabaseRepo databaseRepo) {
        this.analytics = analytics;
        this.databaseRepo = databaseRepo;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // Any requested class receives a ChangeNameViewModel; asking for another type fails with
        // ClassCastException at the caller.
        return (T) new ChangeNameViewModel(analytics, databaseRepo);
    }
}
