package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;

import changephoto.ChangePhotoViewModel;
import app.datasource.repo.FirebaseDatabaseRepo;
import checks.Checks;

/**
 * Supplies ChangePhotoViewModel from the changephoto package with analytics and the database repo.
 */
public final class ChangePhotoViewModelFactory implements ViewModelProvider.Factory {
    public final FirebaseAnalytics analytics;
    public final FirebaseDatabaseRepo databaseRepo;
    public ChangePhotoViewModelFactory(FirebaseAnalytics analytics, FirebaseDatabaseRepo databaseRepo) {
        this.analytics = analytics;
        this.databaseRepo = databaseRepo;
    }
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Checks.checkNotNullParameter(modelClass, "modelClass");
        // Always returns ChangePhotoViewModel whatever class is asked for.
        return (T) new ChangePhotoViewModel(analytics, databaseRepo);
    }
}
