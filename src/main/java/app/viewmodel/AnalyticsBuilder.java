package app.viewmodel;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.billing.SplashScreenActivityViewModel;
import app.chat.ChatViewModel;
import app.datasource.repo.FirebaseAuthRepo;
import app.datasource.repo.FirebaseDatabaseRepo;
import app.datasource.repo.FirestoreRepo;
import app.datasource.repo.MessageRepository;
import app.datasource.repo.SharedPreferenceRepo;
import app.datasource.repo.StartUpRoomRepo;
import app.filter.datetime.DateTimeViewModel;
import app.room.RoomViewModel;
import app.tracker.TrackerViewModel;
import app.util.LocationEventViewModelFactory;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import minodor.LocationEventViewModel;

import locationhistory.LocationHistoryViewModel;

import kotlin.jvm.internal.Intrinsics;

import providers.RepoProviders;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import ui.dialog.AlertDialogViewModel;
import ui.tracker.frequency.LocationFrequencyViewModel;

import java.util.Map;

/**
 * Builds each screen's ViewModel through a ViewModelProvider scoped to owner.context, which must
 * be a ViewModelStoreOwner or the casts fail. Every getter creates its factory and repositories
 * anew. When an instance of the same class is already stored, the provider returns that instance,
 * and the new objects go unused. Getters that call initAnalytics resend consent and the user id on
 * every call, even when the ViewModel comes from the store.
 */
public final class AnalyticsBuilder implements AppComponent {
    public final ContextHolder owner;

    public AnalyticsBuilder(final ContextHolder owner,final Object context) {
        this.owner = owner;
    }

    @Override
    public LocationEventViewModel getAnalyticsViewModel() {
        final FirebaseAnalytics firebaseAnalytics = initAnalytics();
        final FirebaseDatabaseRepo localSource = this.createLocalSource();
        final ContextHolder module = owner;
        final ViewModelStoreOwner owner = (ViewModelStoreOwner) module.context;
        final MinoDorViewModelFactory viewModelFactory = new MinoDorViewModelFactory(firebaseAnalytics, localSource);
        final ViewModelProvider viewModelProvider = new ViewModelProvider(owner, viewModelFactory);
        final LocationEventViewModel liveEventViewModelvar = (LocationEventViewModel) viewModelProvider.get(LocationEventViewModel.class);
        final String insert = "firebaseAnalytics: Fireb\u2026entViewModel::class.java)";
        // The string only serves as the label for this null check.
        Intrinsics.checkNotNullExpressionValue(liveEventViewModelvar, insert);
        return liveEventViewModelvar;
    }

    @Override
    public AlertDialogViewModel getSettingsViewModel() {
        final ViewModelProvider.NewInstanceFactory viewModelFactory = new ViewModelProvider.NewInstanceFactory();
        final ViewModelProvider viewModelProvider = new ViewModelProvider((ViewModelStoreOwner) this.owner.context, viewModelFactory);
        final AlertDialogViewModel deviceViewModel = (AlertDialogViewModel) viewModelProvider.get(AlertDialogViewModel.class);
        final String locationPermissionDialogBuilder = "ViewModelProvider(\n     \u2026entViewModel::class.java)";
        Intrinsics.checkNotNullExpressionValue(deviceViewModel, locationPermissionDialogBuilder);
        return deviceViewModel;
    }

    @Override
    public DateTimeViewModel getInstallViewModel() {
        final ViewModelProvider.NewInstanceFactory viewModelFactory = new ViewModelProvider.NewInstanceFactory();
        final ViewModelProvider viewModelProvider = new ViewModelProvider((ViewModelStoreOwner) this.owner.context, viewModelFactory);
        final DateTimeViewModel dateTimeeventViewModel = (DateTimeViewModel) viewModelProvider.get(DateTimeViewModel.class);
        final String viewModelProvider2 = "ViewModelProvider(\n     \u2026entViewModel::class.java)";
        Intrinsics.checkNotNullExpressionValue(dateTimeeventViewModel, viewModelProvider2);
        return dateTimeeventViewModel;
    }

    /**
     * This LocationEventViewModel is a different class from those in liveevent, telnozo
     * and app.locationevents. The store keys instances by class, so each of them keeps a separate
     * instance. This factory takes no repositories.
     */
    @Override
    public app.locationevent.LocationEventViewModel getAuthViewModel() {
        this.createSessionSource();
        final ContextHolder module = this.owner;
        final ViewModelStoreOwner owner = (ViewModelStoreOwner) module.context;
        final LocationEventViewModelFactory viewModelFactory = new LocationEventViewModelFactory();
        final ViewModelProvider viewModelProvider = new ViewModelProvider(owner, viewModelFactory);
        final app.locationevent.LocationEventViewModel liveEventViewModelvar = (app.locationevent.LocationEventViewModel) viewModelProvider.get(app.locationevent.LocationEventViewModel.class);
        final String expression = "ViewModelProvider(\n     \u2026entViewModel::class.java)";
        Intrinsics.checkNotNullExpressionValue(liveEventViewModelvar, expression);
        return liveEventViewModelvar;
    }

    /**
     * This factory takes the shared-preference repo first and the database repo second.
     * getRepositoryViewModel's factory takes them in the opposite order.
     */
    @Override
    public telnozo.LocationEventViewModel getDatabaseViewModel() {
        final FirebaseDatabaseRepo databaseRepo = this.createLocalSource();
        final SharedPreferenceRepo SharedPreferenceRepo = RepoProviders.getSharedPrefRepo(this.owner);
        final ContextHolder module = this.owner;
        final ViewModelStoreOwner owner = (ViewModelStoreOwner) module.context;
        final TelnoZoViewModelFactory viewModelFactory = new TelnoZoViewModelFactory(SharedPreferenceRepo, databaseRepo);
        final ViewModelProvider viewModelProvider = new ViewModelProvider(owner, viewModelFactory);
        final telnozo.LocationEventViewModel eventViewModel = (telnozo.LocationEventViewModel) viewModelProvider.get(telnozo.LocationEventViewModel.class);
        final String expression = "firebaseDatabaseRepo: Fi\u2026entViewModel::class.java)";
        Intrinsics.checkNotNullExpressionValue(eventViewModel, expression);
        return eventViewModel;
    }


    /**
     * Here the database repo comes before the preference repo, the reverse of
     * getDatabaseViewModel.
     */
    @Override
    public app.locationevents.LocationEventViewModel getRepositoryViewModel() {
        final FirebaseDatabaseRepo databaseRepo = this.createLocalSource();
        final SharedPreferenceRepo SharedPreferenceRepo2 = RepoProviders.getSharedPrefRepo(this.owner);
        final ContextHolder module = this.owner;
        final ViewModelStoreOwner owner = (ViewModelStoreOwner) module.context;
        final LocationEventsViewModelFactory viewModelFactory = new LocationEventsViewModelFactory(databaseRepo, SharedPreferenceRepo2);
        final ViewModelProvider viewModelProvider = new ViewModelProvider(owner, viewModelFactory);
        final app.locationevents.LocationEventViewModel eventViewModel = (app.locationevents.LocationEventViewModel) viewModelProvider.get(app.locationevents.LocationEventViewModel.class);
        final String expression = "firebaseDatabaseRepo: Fi\u2026entViewModel::class.java)";
        Intrinsics.checkNotNullExpressionValue(eventViewModel, expression);
        return eventViewModel;
    }

    @Override
    public LocationHistoryViewModel getStorageViewModel() {
        final FirebaseDatabaseRepo repo = this.createLocalSource();
        final ContextHolder module = this.owner;
        final ViewModelStoreOwner owner = (ViewModelStoreOwner) module.context;
        final LocationHistoryViewModelFactory viewModelFactory = new LocationHistoryViewModelFactory(repo);
        final ViewModelProvider viewModelProvider = new ViewModelProvider(owner, (ViewModelProvider.Factory) viewModelFactory);
        final LocationHistoryViewModel liveEventViewModelvar = (LocationHistoryViewModel) viewModelProvider.get(LocationHistoryViewModel.class);
        final String DefaultKey = "firebaseDatabaseRepo: Fi\u2026entViewModel::class.java)";
        Intrinsics.checkNotNullExpressionValue(liveEventViewModelvar, DefaultKey);
        return liveEventViewModelvar;
    }

    /**
     * The auth repo passed here is a separate instance from the one inside localSource. None of
     * these dependencies is shared with another getter.
     */
    @Override
    public ChatViewModel getEventViewModel() {
        final FirebaseAnalytics firebaseAnalytics = initAnalytics();
        final FirebaseDatabaseRepo localSource = this.createLocalSource();
        final FirebaseAuthRepo authRepo = new FirebaseAuthRepo();
        final MessageRepository messageRepository = new MessageRepository(this.owner.context);
        final SharedPreferenceRepo SharedPreferenceRepo = RepoProviders.getSharedPrefRepo(this.owner);
        final ContextHolder module = this.owner;
        final ViewModelStoreOwner owner = (ViewModelStoreOwner) module.context;
        final ChatViewModelFactory viewModelFactory = new ChatViewModelFactory(firebaseAnalytics, localSource, authRepo, messageRepository, SharedPreferenceRepo);
        final ViewModelProvider viewModelProvider = new ViewModelProvider(owner, (ViewModelProvider.Factory) viewModelFactory);
        final ChatViewModel electContactViewModel = (ChatViewModel) viewModelProvider.get(ChatViewModel.class);
        final String first = "firebaseAnalytics: Fireb\u2026entViewModel::class.java)";
        Intrinsics.checkNotNullExpressionValue(electContactViewModel, first);
        return electContactViewModel;
    }

    /**
     * This creates three separate FirebaseAuthRepo instances: one inside the database repo, one
     * inside the Firestore repo, and one passed on its own. The factory takes the Firestore repo
     * before the database repo.
     */
    @Override
    public RoomViewModel getRemoteViewModel() {
        final FirebaseAnalytics analytics = initAnalytics();
        final FirebaseDatabaseRepo dataLocal = createLocalSource();
        final FirestoreRepo requestLocal = createSessionSource();
        final FirebaseAuthRepo dataSession = new FirebaseAuthRepo();
        final SharedPreferenceRepo fuelApi = RepoProviders.getSharedPrefRepo(owner);
        final ContextHolder module = owner;
        final ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) module.context;
        final RoomViewModelFactory target = new RoomViewModelFactory(analytics, requestLocal, dataLocal, dataSession, fuelApi);
        final ViewModelProvider source = new ViewModelProvider(storeOwner, target);
        final RoomViewModel event = (RoomViewModel) source.get(RoomViewModel.class);
        final String user_already = "firebaseAnalytics: Fireb\u2026del::class.java\n        )";
        Intrinsics.checkNotNullExpressionValue(event, user_already);
        return event;
    }

    @Override
    public SplashScreenActivityViewModel getMessagingViewModel() {
        final FirebaseAnalytics analytics = this.initAnalytics();
        final SharedPreferenceRepo SharedPreferenceRepo = RepoProviders.getSharedPrefRepo(this.owner);
        final ContextHolder module = this.owner;
        final ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) module.context;
        final SplashScreenActivityViewModelFactory target = new SplashScreenActivityViewModelFactory(analytics, SharedPreferenceRepo);
        final ViewModelProvider source = new ViewModelProvider(storeOwner, target);
        final SplashScreenActivityViewModel deleteThisCallback = (SplashScreenActivityViewModel) source.get(SplashScreenActivityViewModel.class);
        final String duplicateEventBundle = "firebaseAnalytics: Fireb\u2026ityViewModel::class.java)";
        Intrinsics.checkNotNullExpressionValue(deleteThisCallback, duplicateEventBundle);
        return deleteThisCallback;
    }

    /**
     * This getter has the widest dependency set. The two MessageRepository-style and
     * StartUpRoomRepo instances are built from owner.context directly, not from the store-owner
     * cast.
     */
    @Override
    public TrackerViewModel getConfigViewModel() {
        final FirebaseAnalytics analytics = initAnalytics();
        final FirebaseDatabaseRepo dataLocal = createLocalSource();
        final FirestoreRepo requestLocal = createSessionSource();
        final FirebaseAuthRepo dataSession = new FirebaseAuthRepo();
        final MessageRepository fuelApi = new MessageRepository(owner.context);
        final SharedPreferenceRepo okHttpRepository = RepoProviders.getSharedPrefRepo(owner);
        final StartUpRoomRepo sessionLocal = new StartUpRoomRepo(owner.context);
        final ContextHolder module = owner;
        final ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) module.context;
        final TrackerViewModelFactory target = new TrackerViewModelFactory(analytics, dataLocal, requestLocal, dataSession, fuelApi, okHttpRepository, sessionLocal);
        final ViewModelProvider source = new ViewModelProvider(storeOwner, target);
        final TrackerViewModel trackerViewModel = (TrackerViewModel) source.get(TrackerViewModel.class);
        final String duplicateEventBundle = "firebaseAnalytics: Fireb\u2026ityViewModel::class.java)";
        Intrinsics.checkNotNullExpressionValue(trackerViewModel, duplicateEventBundle);
        return trackerViewModel;
    }

    /**
     * Preferences come before the database repo in this factory's arguments.
     */
    @Override
    public LocationFrequencyViewModel getNotificationViewModel() {
        final FirebaseAnalytics analytics = initAnalytics();
        final SharedPreferenceRepo SharedPreferenceRepo = RepoProviders.getSharedPrefRepo(this.owner);
        final FirebaseDatabaseRepo databaseRepo = createLocalSource();
        final ContextHolder module = this.owner;
        final ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) module.context;
        final LocationFrequencyViewModelFactory target = new LocationFrequencyViewModelFactory(analytics, SharedPreferenceRepo, databaseRepo);
        final ViewModelProvider source = new ViewModelProvider(storeOwner, target);
        final LocationFrequencyViewModel eventViewModel = (LocationFrequencyViewModel) source.get(LocationFrequencyViewModel.class);
        final String duplicateEventBundle = "firebaseAnalytics: Fireb\u2026entViewModel::class.java)";
        Intrinsics.checkNotNullExpressionValue(eventViewModel, duplicateEventBundle);
        return eventViewModel;
    }


    /**
     * Sets up analytics for owner.context and returns the instance. The consent task is always
     * handed to the client's executor before the user-id task. FirebaseAuth is fetched first
     * because the user id is read from it.
     */
    public final FirebaseAnalytics initAnalytics() {
        final FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        Intrinsics.checkNotNullExpressionValue(firebaseAuth, "getInstance()");
        final FirebaseAnalytics fusedLocationAuto = FirebaseAnalytics.getInstance(this.owner.context);
        Intrinsics.checkNotNullExpressionValue(fusedLocationAuto, "getInstance(context)");

        // Only ANALYTICS_STORAGE is paired here, as granted. A consent type with no entry in this
        // map adds no key to the bundle, so ad storage consent needs its own AD_STORAGE pair here.
        final Map consents = MapsKt.mapOf(new Pair<>(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, FirebaseAnalytics.ConsentStatus.GRANTED));

        // Translate the consent map into the consent settings bundle
        Bundle consentSettings = new Bundle();

        Map consentSettings3 = consents;
        FirebaseAnalytics.ConsentType validDriving = FirebaseAnalytics.ConsentType.AD_STORAGE;
        Object locationSettingsRequest2 = consentSettings3.get(validDriving);
        FirebaseAnalytics.ConsentStatus activityWhere = ((FirebaseAnalytics.ConsentStatus) locationSettingsRequest2);

        if (activityWhere != null) {
            // Ordinal 0 writes "granted" and ordinal 1 writes "denied". Any other ordinal adds no
            // key.
            switch (activityWhere.ordinal()) {
                case 0: {
                    consentSettings.putString("ad_storage", "granted");
                    break;
                }
                case 1: {
                    consentSettings.putString("ad_storage", "denied");
                    break;
                }
            }
        }

        FirebaseAnalytics.ConsentType validDrivingd0 = FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE;
        FirebaseAnalytics.ConsentStatus pendingJob = (FirebaseAnalytics.ConsentStatus) consents.get(validDrivingd0);

        // This is the same mapping for analytics_storage. With the map above, it writes "granted".
        if (pendingJob != null) {

            int enabled = pendingJob.ordinal();

            if (enabled != 0) {

                if (enabled == 1) {
                    consentSettings.putString("analytics_storage", "denied");
                }

            } else {
                consentSettings.putString("analytics_storage", "granted");
            }
        }

        fusedLocationAuto.setConsent(consents);

        // Pass on the id of the signed-in user, or null when nobody is signed in
        FirebaseUser currentUser = firebaseAuth.getCurrentUser();

        final String validDrivingBranch = currentUser == null ? null : currentUser.getUid();
        // Sent whether or not a user is signed in. The id is null when no account is present.
        fusedLocationAuto.setUserId(validDrivingBranch);

        return fusedLocationAuto;
    }

    /**
     * Each call builds a new repo around its own FirebaseAuthRepo. Nothing is cached between
     * getters.
     */
    public final FirebaseDatabaseRepo createLocalSource() {
        return new FirebaseDatabaseRepo(new FirebaseAuthRepo());
    }

    /**
     * Like createLocalSource, every call returns a new instance with its own auth repo.
     */
    public final FirestoreRepo createSessionSource() {
        return new FirestoreRepo(new FirebaseAuthRepo());
    }
}
