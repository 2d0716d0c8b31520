/*
 * Holds the analytics and repository objects passed in, a paged LiveData of trackers, and one-shot
 * event flags. The click listeners post to these flags, and the observer classes consume and reset
 * them. The page size is fixed when the view model is built, from whether the user is premium at
 * that moment. pagingSource and trackerCount are shared with TrackerListUpdateAction, which
 * records the list size and invalidates the newest source so the list reloads.
 */
package app.main;

import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModelKt;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.datasource.paging.TrackersPagingSource;
import app.datasource.repo.FirebaseAuthRepo;
import app.datasource.repo.FirestoreRepo;
import app.datasource.repo.SharedPreferenceRepo;
import app.model.Tracker;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

import com.google.firebase.firestore.ListenerRegistration;

public final class MainViewModel extends ViewModel {

    public boolean loaded;

    public final FirebaseAnalytics analytics;
    public final FirestoreRepo firestoreRepo;
    public final FirebaseAuthRepo authRepo;
    public final SharedPreferenceRepo prefsRepo;
    /**
     * Null until the pager first calls PagingSourceProvider, then replaced on every new source.
     */
    public TrackersPagingSource pagingSource;
    /**
     * -1 until TrackerListUpdateAction stores a list size.
     */
    public int trackerCount;

    /**
     * Cached in viewModelScope, so observers that re-attach after a configuration change get the
     * loaded pages instead of starting a new load.
     */
    public final LiveData<PagingData<Tracker>> trackers;

    /**
     * openRoomEvent and premiumDialogEvent start with no value. The other flags start at false, so
     * an observer attached at creation does nothing.
     */
    public final MutableLiveData<Tracker> openRoomEvent = new MutableLiveData();
    public final MutableLiveData<Boolean> logoutEvent = new MutableLiveData(false);
    public final MutableLiveData<Boolean> exitEvent = new MutableLiveData(false);
    public final MutableLiveData<Boolean> backPressEvent = new MutableLiveData(false);
    public final MutableLiveData<Boolean> rateEvent = new MutableLiveData(false);
    public final MutableLiveData<Boolean> policyEvent = new MutableLiveData(false);
    public final MutableLiveData<Boolean> shareEvent = new MutableLiveData(false);
    public final MutableLiveData<Boolean> upgradeDialogEvent = new MutableLiveData<Boolean>(false);
    public final MutableLiveData<Boolean> premiumDialogEvent = new MutableLiveData();

    public ListenerRegistration myTrackersRegistration;

    public MainViewModel(FirebaseAnalytics firebaseAnalytics, FirestoreRepo firestoreRepo, FirebaseAuthRepo firebaseAuthRepo, SharedPreferenceRepo sharedPreferenceRepo) {

        Intrinsics.checkNotNullParameter(firebaseAnalytics, "firebaseAnalytics");
        Intrinsics.checkNotNullParameter(firestoreRepo, "firestoreRepo");
        Intrinsics.checkNotNullParameter(firebaseAuthRepo, "firebaseAuthRepo");
        Intrinsics.checkNotNullParameter(sharedPreferenceRepo, "sharedPreferenceRepo");

        analytics = firebaseAnalytics;
        this.firestoreRepo = firestoreRepo;
        authRepo = firebaseAuthRepo;
        prefsRepo = sharedPreferenceRepo;

        PagingConfig config;
        // isPremium is read once here. PagingConfig(pageSize, prefetchDistance,
        // enablePlaceholders) gives premium users pages of 20 with a prefetch distance of 20 and
        // others pages of 3 with a distance of 3, with placeholders off in both. Each new paging
        // source still re-reads isPremium when it is created.
        if (sharedPreferenceRepo.isPremium() == true) {
            config = new PagingConfig(20, 20, false);
        } else {
            config = new PagingConfig((int)(3 * 1), 3, false);
        }

        // Creates a fresh paging source each time the pager asks for one
        class PagingSourceProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public Object invoke() {
                // Each call replaces pagingSource, so the field always refers to the newest
                // source. That is the one TrackerListUpdateAction resets.
                pagingSource = new TrackersPagingSource(MainViewModel.this.firestoreRepo, prefsRepo.isPremium());
                TrackersPagingSource newPagingSource = pagingSource;
                Intrinsics.checkNotNull(newPagingSource);
                return newPagingSource;
            }

            public PagingSourceProvider() {
                super(0);
            }
        }

        PagingSourceProvider pagingSourceProvider = new PagingSourceProvider();
        // No initial key is given, so the first load starts with a null key.
        Pager pager = new Pager(config, null, pagingSourceProvider);
        // The pager's flow becomes LiveData here, and cachedIn keeps its pages until the view
        // model is cleared.
        trackers = PagingLiveData.cachedIn(FlowLiveDataConversions.asLiveData(pager.getFlow()), ViewModelKt.getViewModelScope(this));

        trackerCount = -1;
    }
}
