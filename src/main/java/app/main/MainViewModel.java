package app.main;

import a1.e2_2;
import a1.k1_2;
import a1.l1_2;
import a1.n1_2;
import a1.o1_2;
import a1.r0_2;

import a3.s_2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.datasource.paging.TrackersPagingSource;
import app.datasource.repo.FirebaseAuthRepo;
import app.datasource.repo.FirestoreRepo;
import app.datasource.repo.SharedPreferenceRepo;
import app.model.Tracker;

import com.google.firebase.analytics.FirebaseAnalytics;

import d3.v0_2;

import d7.k_2;

/**
 * Holds MainActivity's event flags and the paged tracker list. Observers act on true or non-null
 * values and hand back false or null.
 */
public final class MainViewModel extends ViewModel {

    public boolean loaded;

    public final FirebaseAnalytics analytics;
    public final FirestoreRepo firestoreRepo;
    public final FirebaseAuthRepo authRepo;
    public final SharedPreferenceRepo prefsRepo;
    public TrackersPagingSource trackerSession;
    public int trackerCount;

    public final LiveData<o1_2<Tracker>> trackers;

    /**
     * openRoomEvent and trackerDialogEvent start with no value. The other flags start at false, so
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
    public final MutableLiveData<Boolean> trackerDialogEvent = new MutableLiveData();

    public k_2 filterState;

    public MainViewModel(FirebaseAnalytics firebaseAnalytics, FirestoreRepo firestoreRepo, FirebaseAuthRepo firebaseAuthRepo, SharedPreferenceRepo sharedPreferenceRepo) {

        v0_2.g(firebaseAnalytics, "firebaseAnalytics");
        v0_2.g(firestoreRepo, "firestoreRepo");
        v0_2.g(firebaseAuthRepo, "firebaseAuthRepo");
        v0_2.g(sharedPreferenceRepo, "sharedPreferenceRepo");

        analytics = firebaseAnalytics;
        this.firestoreRepo = firestoreRepo;
        authRepo = firebaseAuthRepo;
        prefsRepo = sharedPreferenceRepo;

        n1_2 config;
        // Premium passes 20 as the first configuration value, and everyone else passes 3. The
        // other arguments are the same for both. This choice is fixed at construction, while each
        // new paging source reads isPremium() again.
        if (sharedPreferenceRepo.isPremium() == true) {
            config = new n1_2(20, 0, false, 0, 0, 0, 58);
        } else {
            config = new n1_2((int)(3 * 1), 0, false, 0, 0, 0, 58);
        }

        // Creates a fresh paging source each time the pager asks for one
        class TrackerSessionProvider extends m9.h_2 implements l9.a_2 {
            @Override
            public Object f() {
                // Each call replaces trackerSession, so the field always refers to the newest
                // source. That is the one TrackerListUpdateAction resets.
                trackerSession = new TrackersPagingSource(MainViewModel.this.firestoreRepo, prefsRepo.isPremium());
                TrackersPagingSource trackerSession2 = trackerSession;
                v0_2.d(trackerSession2);
                return trackerSession2;
            }

            public TrackerSessionProvider() {
                super(0);
            }
        }

        TrackerSessionProvider trackerSessionProvider = new TrackerSessionProvider();
        r0_2 pager = new r0_2((Object) trackerSessionProvider instanceof e2_2 ? new k1_2((e2_2) (Object) trackerSessionProvider) : new l1_2(trackerSessionProvider, null), null, config);
        trackers = l3.a_2.c(s_2.d(pager.f, null, 0L, 3), n3.b_2.l(this));

        // -1 marks the count as not known until TrackerListUpdateAction stores a list size.
        trackerCount = -1;
    }
}
