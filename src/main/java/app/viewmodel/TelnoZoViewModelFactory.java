/*
 * Builds the LocationEventViewModel from package telnozo, using the preferences and database repos
 * and no analytics.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.datasource.repo.FirebaseDatabaseRepo;
import app.datasource.repo.SharedPreferenceRepo;
import telnozo.LocationEventViewModel;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds the LocationEventViewModel from app.telnozo, taking preferences before the
 * database repo.
 */
public final class TelnoZoViewModelFactory implements ViewModelProvider.Factory {
    public final SharedPreferenceRepo sharedPreferenceRepo;
    public final FirebaseDatabaseRepo databaseRepo;
    /**
     * LocationEventsViewModelFactory takes the database repo first instead; because the two types
     * differ, passing them in the wrong order fails to compile.
     */
    public TelnoZoViewModelFactory(SharedPreferenceRepo sharedPreferenceRepo, FirebaseDatabaseRepo databaseRepo) {
        this.sharedPreferenceRepo = sharedPreferenceRepo;
        this.databaseRepo = databaseRepo;
    }
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // Returns a new instance per call.
        return (T) new LocationEventViewModel(sharedPreferenceRepo, databaseRepo);
    }
}
