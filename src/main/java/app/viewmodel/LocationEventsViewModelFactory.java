/*
 * Creates the LocationEventViewModel from package app.locationevents using the database repo and
 * the preferences repo. Other factories here build same-named classes from the minodor and telnozo
 * packages, so the import decides which one is produced.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.datasource.repo.FirebaseDatabaseRepo;
import app.datasource.repo.SharedPreferenceRepo;
import app.locationevents.LocationEventViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class LocationEventsViewModelFactory implements ViewModelProvider.Factory {
    public final FirebaseDatabaseRepo databaseRepo;
    public final SharedPreferenceRepo sharedPreferenceRepo;
    public LocationEventsViewModelFactory(FirebaseDatabaseRepo databaseRepo, SharedPreferenceRepo sharedPreferenceRepo) {
        this.databaseRepo = databaseRepo;
        this.sharedPreferenceRepo = sharedPreferenceRepo;
    }
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // Every call yields a new instance regardless of modelClass.
        return (T) new LocationEventViewModel(databaseRepo, sharedPreferenceRepo);
    }
}
