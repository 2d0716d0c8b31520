/*
 * Holds the saved-places screen state across view re-creation. A Pager builds paging sources
 * through a factory that records the newest one in placesLoader, so PlacesObserver can reset and
 * invalidate it when Firestore reports a change. The paged stream is cached in the view model
 * scope. Row clicks post to the edit, locate and copy LiveData, and listenerRegistration keeps the
 * Firestore listener that the fragment registers and removes.
 */
package savedplaces;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.ListenerRegistration;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.ViewModelKt;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;
import app.model.SavedPlace;
import app.datasource.paging.SavedPlacesPagingSource;
import app.datasource.repo.FirestoreRepo;
import app.datasource.repo.SharedPreferenceRepo;

public final class SavedPlacesViewModel extends ViewModel {
    public final FirebaseAnalytics firebaseAnalytics;
    public final FirestoreRepo firestoreRepo;
    public final SharedPreferenceRepo sharedPreferenceRepo;
    /**
     * Always the most recently created paging source; it is replaced each time the Pager asks the
     * factory for a new one after invalidation.
     */
    public SavedPlacesPagingSource placesLoader;
    public ListenerRegistration listenerRegistration;
    public final LiveData<PagingData<SavedPlace>> places;
    public final MutableLiveData<SavedPlace> placeToEdit;
    public final MutableLiveData<Pair<Double, Double>> locateRequest;
    /**
     * Null until the first Firestore snapshot, then true for two or more places.
     */
    public Boolean hasMultiplePlaces;
    public final MutableLiveData<String> coordinatesToCopy;


    public SavedPlacesViewModel(FirebaseAnalytics firebaseAnalytics, FirestoreRepo firestoreRepo, SharedPreferenceRepo sharedPreferenceRepo) {
        Intrinsics.checkNotNullParameter(firebaseAnalytics, "firebaseAnalytics");
        Intrinsics.checkNotNullParameter(firestoreRepo, "firestoreRepo");
        Intrinsics.checkNotNullParameter(sharedPreferenceRepo, "sharedPreferenceRepo");

        this.firebaseAnalytics = firebaseAnalytics;
        this.firestoreRepo = firestoreRepo;
        this.sharedPreferenceRepo = sharedPreferenceRepo;


        // Creates a fresh paging source and keeps it so it can be invalidated later
        final class PlacesSourceFactory extends Lambda<SavedPlacesPagingSource> implements Function0<SavedPlacesPagingSource> {
            @Override
            public SavedPlacesPagingSource invoke() {
                SavedPlacesViewModel savedPlacesViewModel = SavedPlacesViewModel.this;
                // Each call reads hasExtendedLimit again, so a changed preference reaches the
                // paging source on the next invalidation, though the page size below was fixed at
                // construction.
                savedPlacesViewModel.placesLoader = new SavedPlacesPagingSource(savedPlacesViewModel.firestoreRepo, savedPlacesViewModel.sharedPreferenceRepo.hasExtendedLimit());
                SavedPlacesPagingSource pagingSource = SavedPlacesViewModel.this.placesLoader;
                Intrinsics.checkNotNull(pagingSource);
                return pagingSource;
            }

            PlacesSourceFactory() {
                super(0);
            }
        }

        PlacesSourceFactory sourceFactory = new PlacesSourceFactory();
        // cachedIn keeps loaded pages in the view model scope, so a re-created view observing
        // places gets the cached data rather than starting a fresh load. The page size is 11 with
        // the extended limit, otherwise 2.
        this.places = PagingLiveData.cachedIn(PagingLiveData.getLiveData(new Pager(new PagingConfig(this.sharedPreferenceRepo.hasExtendedLimit() ? 11 : 2), null, sourceFactory)), ViewModelKt.getViewModelScope(this));
        this.placeToEdit = new MutableLiveData<>();
        this.locateRequest = new MutableLiveData<>();
        this.coordinatesToCopy = new MutableLiveData<>();
    }
}
