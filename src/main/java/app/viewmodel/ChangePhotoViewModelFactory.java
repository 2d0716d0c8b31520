/*
 * Supplies the lifecycle framework with ChangePhotoViewModel instances. Each one is built from the
 * same analytics and FirebaseDatabaseRepo objects given to the constructor, and create ignores
 * which class is requested beyond a null check.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;

import changephoto.ChangePhotoViewModel;
import app.datasource.repo.FirebaseDatabaseRepo;
import kotlin.jvm.internal.Intrinsics;

public final class ChangePhotoViewModelFactory implements ViewModelProvider.Factory {
    public final FirebaseAnalytics analytics;
    public final FirebaseDatabaseRepo databaseRepo;
    public ChangePhotoViewModelFactory(FirebaseAnalytics analytics, FirebaseDatabaseRepo databaseRepo) {
        this.analytics = analytics;
        this.databaseRepo = databaseRepo;
    }
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Fails fast if the framework passes a null class; the class is not otherwise consulted.
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        return (T) new ChangePhotoViewModel(analytics, databaseRepo);
    }
}
