/*
 * Builds LocationHistoryViewModel, which needs only the realtime database repo; no analytics
 * instance is involved.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.datasource.repo.FirebaseDatabaseRepo;
import locationhistory.LocationHistoryViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class LocationHistoryViewModelFactory implements ViewModelProvider.Factory {
    public final FirebaseDatabaseRepo databaseRepo;
    public LocationHistoryViewModelFactory(FirebaseDatabaseRepo databaseRepo) {
        this.databaseRepo = databaseRepo;
    }
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // The cast to T is unchecked, so the result is a LocationHistoryViewModel whatever class
        // was asked for.
        return (T) new LocationHistoryViewModel(databaseRepo);
    }
}
