/*
 * Builds each screen's ViewModel through an androidx ViewModelProvider bound to the
 * ViewModelStoreOwner held in owner.context, handing the provider a factory filled with Firebase
 * and local repositories. Getters that need dependencies build them anew on every call:
 * initAnalytics sets consent and the user id on the shared FirebaseAnalytics instance, while
 * createDatabaseRepo and createFirestoreRepo each wrap a fresh FirebaseAuthRepo, and preferences
 * come from RepoProviders. The provider calls the factory only when the store holds no instance of
 * the requested class yet; otherwise it returns the stored ViewModel and the dependencies just
 * built go unused. Each getter casts owner.context to ViewModelStoreOwner, so a context of any
 * other kind makes it throw ClassCastException.
 */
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

public final class AnalyticsBuilder implements AppComponent {
    /**
     * Its context serves two roles: the Android context for analytics and the context-based
     * repositories, and, once cast, the ViewModelStoreOwner that scopes every ViewModel returned
     * here.
     */
    public final ContextHolder owner;

    /**
     * Only owner is kept in a field; each dependency is built later, inside the getter that needs
     * it.
     */
    public AnalyticsBuilder(final ContextHolder owner,final Object context) {
        this.owner = owner;
    }

    @Override
    public LocationEventViewModel getMinoDorViewModel() {
        // initAnalytics runs on every call, so consent and user id are applied again even when the
        // store already holds the ViewModel.
        final FirebaseAnalytics firebaseAnalytics = initAnalytics();
        final FirebaseDatabaseRepo databaseRepo = this.createDatabaseRepo();
        final ContextHolder contextHolder = owner;
        // This local shadows the owner field; from here on owner means the store owner, not the
        // ContextHolder.
        final ViewModelStoreOwner owner = (ViewModelStoreOwner) contextHolder.context;
        final MinoDorViewModelFactory viewModelFactory = new MinoDorViewModelFactory(firebaseAnalytics, databaseRepo);
        final ViewModelProvider viewModelProvider = new ViewModelProvider(owner, viewModelFactory);
        // On the first request for this class the factory creates the instance; later requests on
        // the same store owner get that same instance back.
        final LocationEventViewModel viewModel = viewModelProvider.get(LocationEventViewModel.class);
        final String nullMessage = "firebaseAnalytics: Fireb\u2026entViewModel::class.java)";
        // Throws NullPointerException with this message if the provider returned null.
        Intrinsics.checkNotNullExpressionValue(viewModel, nullMessage);
        return viewModel;
    }

    @Override
    public AlertDialogViewModel getAlertDialogViewModel() {
        // NewInstanceFactory builds the ViewModel through its no-argument constructor, so no
        // repositories are created for this getter.
        final ViewModelProvider.NewInstanceFactory viewModelFactory = new ViewModelProvider.NewInstanceFactory();
        final ViewModelProvider viewModelProvider = new ViewModelProvider((ViewModelStoreOwner) this.owner.context, viewModelFactory);
        final AlertDialogViewModel viewModel = viewModelProvider.get(AlertDialogViewModel.class);
        final String nullMessage = "ViewModelProvider(\n     \u2026entViewModel::class.java)";
        Intrinsics.checkNotNullExpressionValue(viewModel, nullMessage);
        return viewModel;
    }

    @Override
    public DateTimeViewModel getDateTimeViewModel() {
        // As with the alert dialog getter, no dependencies are built and the class needs a
        // no-argument constructor.
        final ViewModelProvider.NewInstanceFactory viewModelFactory = new ViewModelProvider.NewInstanceFactory();
        final ViewModelProvider viewModelProvider = new ViewModelProvider((ViewModelStoreOwner) this.owner.context, viewModelFactory);
        final DateTimeViewModel viewModel = viewModelProvider.get(DateTimeViewModel.class);
        final String nullMessage = "ViewModelProvider(\n     \u2026entViewModel::class.java)";
        Intrinsics.checkNotNullExpressionValue(viewModel, nullMessage);
        return viewModel;
    }

    /**
     * This LocationEventViewModel is a different class from those in minodor, telnozo
     * and app.locationevents. The store keys instances by class, so each of them keeps a separate
     * instance. This factory takes no repositories.
     */
    @Override
    public app.locationevent.LocationEventViewModel getLocationEventDialogViewModel() {
        // The returned repo is not kept; the factory below takes no arguments.
        this.createFirestoreRepo();
        final ContextHolder contextHolder = this.owner;
        final ViewModelStoreOwner owner = (ViewModelStoreOwner) contextHolder.context;
        final LocationEventViewModelFactory viewModelFactory = new LocationEventViewModelFactory();
        final ViewModelProvider viewModelProvider = new ViewModelProvider(owner, viewModelFactory);
        final app.locationevent.LocationEventViewModel viewModel = viewModelProvider.get(app.locationevent.LocationEventViewModel.class);
        final String nullMessage = "ViewModelProvider(\n     \u2026entViewModel::class.java)";
        Intrinsics.checkNotNullExpressionValue(viewModel, nullMessage);
        return viewModel;
    }

    /**
     * This factory takes the shared-preference repo first and the database repo second.
     * getLocationEventsViewModel's factory takes them in the opposite order.
     */
    @Override
    public telnozo.LocationEventViewModel getTelnoZoViewModel() {
        final FirebaseDatabaseRepo databaseRepo = this.createDatabaseRepo();
        final SharedPreferenceRepo sharedPreferenceRepo = RepoProviders.getSharedPrefRepo(this.owner);
        final ContextHolder contextHolder = this.owner;
        final ViewModelStoreOwner owner = (ViewModelStoreOwner) contextHolder.context;
        final TelnoZoViewModelFactory viewModelFactory = new TelnoZoViewModelFactory(sharedPreferenceRepo, databaseRepo);
        final ViewModelProvider viewModelProvider = new ViewModelProvider(owner, viewModelFactory);
        final telnozo.LocationEventViewModel viewModel = viewModelProvider.get(telnozo.LocationEventViewModel.class);
        final String nullMessage = "firebaseDatabaseRepo: Fi\u2026entViewModel::class.java)";
        Intrinsics.checkNotNullExpressionValue(viewModel, nullMessage);
        return viewModel;
    }


    /**
     * Here the database repo comes before the preference repo, the reverse of
     * getTelnoZoViewModel.
     */
    @Override
    public app.locationevents.LocationEventViewModel getLocationEventsViewModel() {
        final FirebaseDatabaseRepo databaseRepo = this.createDatabaseRepo();
        // The preference repo comes from RepoProviders, which receives the ContextHolder itself
        // rather than its context.
        final SharedPreferenceRepo sharedPreferenceRepo = RepoProviders.getSharedPrefRepo(this.owner);
        final ContextHolder contextHolder = this.owner;
        final ViewModelStoreOwner owner = (ViewModelStoreOwner) contextHolder.context;
        final LocationEventsViewModelFactory viewModelFactory = new LocationEventsViewModelFactory(databaseRepo, sharedPreferenceRepo);
        final ViewModelProvider viewModelProvider = new ViewModelProvider(owner, viewModelFactory);
        final app.locationevents.LocationEventViewModel viewModel = viewModelProvider.get(app.locationevents.LocationEventViewModel.class);
        final String nullMessage = "firebaseDatabaseRepo: Fi\u2026entViewModel::class.java)";
        Intrinsics.checkNotNullExpressionValue(viewModel, nullMessage);
        return viewModel;
    }

    @Override
    public LocationHistoryViewModel getLocationHistoryViewModel() {
        final FirebaseDatabaseRepo repo = this.createDatabaseRepo();
        final ContextHolder contextHolder = this.owner;
        final ViewModelStoreOwner owner = (ViewModelStoreOwner) contextHolder.context;
        // This factory receives only the database repo, with no analytics or preferences.
        final LocationHistoryViewModelFactory viewModelFactory = new LocationHistoryViewModelFactory(repo);
        final ViewModelProvider viewModelProvider = new ViewModelProvider(owner, viewModelFactory);
        final LocationHistoryViewModel viewModel = viewModelProvider.get(LocationHistoryViewModel.class);
        final String nullMessage = "firebaseDatabaseRepo: Fi\u2026entViewModel::class.java)";
        Intrinsics.checkNotNullExpressionValue(viewModel, nullMessage);
        return viewModel;
    }

    /**
     * The auth repo passed here is a separate instance from the one inside databaseRepo. None of
     * these dependencies is shared with another getter.
     */
    @Override
    public ChatViewModel getChatViewModel() {
        final FirebaseAnalytics firebaseAnalytics = initAnalytics();
        final FirebaseDatabaseRepo databaseRepo = this.createDatabaseRepo();
        final FirebaseAuthRepo authRepo = new FirebaseAuthRepo();
        final MessageRepository messageRepository = new MessageRepository(this.owner.context);
        final SharedPreferenceRepo sharedPreferenceRepo = RepoProviders.getSharedPrefRepo(this.owner);
        final ContextHolder contextHolder = this.owner;
        final ViewModelStoreOwner owner = (ViewModelStoreOwner) contextHolder.context;
        // Five dependencies, in the order analytics, database repo, auth repo, message repo,
        // preference repo; the factory's parameter order must match.
        final ChatViewModelFactory viewModelFactory = new ChatViewModelFactory(firebaseAnalytics, databaseRepo, authRepo, messageRepository, sharedPreferenceRepo);
        final ViewModelProvider viewModelProvider = new ViewModelProvider(owner, viewModelFactory);
        final ChatViewModel viewModel = viewModelProvider.get(ChatViewModel.class);
        final String nullMessage = "firebaseAnalytics: Fireb\u2026entViewModel::class.java)";
        Intrinsics.checkNotNullExpressionValue(viewModel, nullMessage);
        return viewModel;
    }

    @Override
    public RoomViewModel getRoomViewModel() {
        final FirebaseAnalytics analytics = initAnalytics();
        final FirebaseDatabaseRepo databaseRepo = createDatabaseRepo();
        final FirestoreRepo firestoreRepo = createFirestoreRepo();
        final FirebaseAuthRepo authRepo = new FirebaseAuthRepo();
        final SharedPreferenceRepo sharedPreferenceRepo = RepoProviders.getSharedPrefRepo(owner);
        final ContextHolder contextHolder = owner;
        final ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) contextHolder.context;
        // Here the Firestore repo precedes the database repo, while getTrackerViewModel passes the
        // database repo first.
        final RoomViewModelFactory factory = new RoomViewModelFactory(analytics, firestoreRepo, databaseRepo, authRepo, sharedPreferenceRepo);
        final ViewModelProvider provider = new ViewModelProvider(storeOwner, factory);
        final RoomViewModel viewModel = provider.get(RoomViewModel.class);
        final String nullMessage = "firebaseAnalytics: Fireb\u2026del::class.java\n        )";
        Intrinsics.checkNotNullExpressionValue(viewModel, nullMessage);
        return viewModel;
    }

    @Override
    public SplashScreenActivityViewModel getMessagingViewModel() {
        final FirebaseAnalytics analytics = this.initAnalytics();
        final SharedPreferenceRepo SharedPreferenceRepo = RepoProviders.getSharedPrefRepo(this.owner);
        final ContextHolder module = this.owner;
        final ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) module.context;
        // The factory gets just analytics and the preference repo, in that order.
        final SplashScreenActivityViewModelFactory target = new SplashScreenActivityViewModelFactory(analytics, SharedPreferenceRepo);
        final ViewModelProvider source = new ViewModelProvider(storeOwner, target);
        // The provider returns the generic type already, so the cast has no effect at run time.
        final SplashScreenActivityViewModel deleteThisCallback = (SplashScreenActivityViewModel) source.get(SplashScreenActivityViewModel.class);
        final String duplicateEventBundle = "firebaseAnalytics: Fireb\u2026ityViewModel::class.java)";
        Intrinsics.checkNotNullExpressionValue(deleteThisCallback, duplicateEventBundle);
        return deleteThisCallback;
    }

    @Override
    public TrackerViewModel getTrackerViewModel() {
        final FirebaseAnalytics analytics = initAnalytics();
        final FirebaseDatabaseRepo databaseRepo = createDatabaseRepo();
        final FirestoreRepo firestoreRepo = createFirestoreRepo();
        final FirebaseAuthRepo authRepo = new FirebaseAuthRepo();
        // Both the message repo and the start-up room repo are built from owner.context, one new
        // instance per call.
        final MessageRepository messageRepository = new MessageRepository(owner.context);
        final SharedPreferenceRepo sharedPreferenceRepo = RepoProviders.getSharedPrefRepo(owner);
        final StartUpRoomRepo startUpRoomRepo = new StartUpRoomRepo(owner.context);
        final ContextHolder contextHolder = owner;
        final ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) contextHolder.context;
        // Seven dependencies in the order analytics, database, Firestore, auth, message,
        // preference, start-up room.
        final TrackerViewModelFactory factory = new TrackerViewModelFactory(analytics, databaseRepo, firestoreRepo, authRepo, messageRepository, sharedPreferenceRepo, startUpRoomRepo);
        final ViewModelProvider provider = new ViewModelProvider(storeOwner, factory);
        final TrackerViewModel viewModel = provider.get(TrackerViewModel.class);
        final String nullMessage = "firebaseAnalytics: Fireb\u2026ityViewModel::class.java)";
        Intrinsics.checkNotNullExpressionValue(viewModel, nullMessage);
        return viewModel;
    }

    @Override
    public LocationFrequencyViewModel getLocationFrequencyViewModel() {
        final FirebaseAnalytics analytics = initAnalytics();
        final SharedPreferenceRepo sharedPreferenceRepo = RepoProviders.getSharedPrefRepo(this.owner);
        final FirebaseDatabaseRepo databaseRepo = createDatabaseRepo();
        final ContextHolder contextHolder = this.owner;
        final ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) contextHolder.context;
        // Order is analytics, preference repo, then database repo.
        final LocationFrequencyViewModelFactory factory = new LocationFrequencyViewModelFactory(analytics, sharedPreferenceRepo, databaseRepo);
        final ViewModelProvider provider = new ViewModelProvider(storeOwner, factory);
        final LocationFrequencyViewModel viewModel = provider.get(LocationFrequencyViewModel.class);
        final String nullMessage = "firebaseAnalytics: Fireb\u2026entViewModel::class.java)";
        Intrinsics.checkNotNullExpressionValue(viewModel, nullMessage);
        return viewModel;
    }


    /**
     * Fetches the shared FirebaseAnalytics instance for owner.context, grants analytics storage
     * consent and sets the signed-in user's id, or clears it when no one is signed in, then
     * returns that instance.
     */
    public final FirebaseAnalytics initAnalytics() {
        // FirebaseAuth is used only to read the current user near the end.
        final FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        Intrinsics.checkNotNullExpressionValue(firebaseAuth, "getInstance()");
        final FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this.owner.context);
        Intrinsics.checkNotNullExpressionValue(analytics, "getInstance(context)");

        // The map holds a single entry, ANALYTICS_STORAGE mapped to GRANTED; no AD_STORAGE entry
        // is present.
        final Map consents = MapsKt.mapOf(new Pair<>(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, FirebaseAnalytics.ConsentStatus.GRANTED));

        // Translate the consent map into the consent settings bundle
        Bundle consentSettings = new Bundle();

        FirebaseAnalytics.ConsentType adStorage = FirebaseAnalytics.ConsentType.AD_STORAGE;
        // With the map above this lookup returns null, so the null check below skips it and no
        // "ad_storage" key is written.
        Object adStorageValue = consents.get(adStorage);
        FirebaseAnalytics.ConsentStatus adStorageStatus = ((FirebaseAnalytics.ConsentStatus) adStorageValue);

        if (adStorageStatus != null) {
            // Ordinal 0 is written as "granted" and 1 as "denied"; any other ordinal adds no key.
            switch (adStorageStatus.ordinal()) {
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

        FirebaseAnalytics.ConsentType analyticsStorage = FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE;
        FirebaseAnalytics.ConsentStatus analyticsStorageStatus = (FirebaseAnalytics.ConsentStatus) consents.get(analyticsStorage);

        if (analyticsStorageStatus != null) {

            // For the map above the status is GRANTED at ordinal 0, so the else branch writes
            // "analytics_storage" as "granted".
            int ordinal = analyticsStorageStatus.ordinal();

            if (ordinal != 0) {

                if (ordinal == 1) {
                    consentSettings.putString("analytics_storage", "denied");
                }

            } else {
                consentSettings.putString("analytics_storage", "granted");
            }
        }

        // setConsent takes the consents map directly.
        analytics.setConsent(consents);

        // Pass on the id of the signed-in user, or null when nobody is signed in
        FirebaseUser currentUser = firebaseAuth.getCurrentUser();

        // When nobody is signed in, null is passed, so any user id set earlier is cleared.
        final String userId = currentUser == null ? null : currentUser.getUid();
        analytics.setUserId(userId);

        return analytics;
    }

    public final FirebaseDatabaseRepo createDatabaseRepo() {
        // Each call returns a new repo with its own FirebaseAuthRepo, so a getter that also builds
        // an auth repo holds two separate auth instances.
        return new FirebaseDatabaseRepo(new FirebaseAuthRepo());
    }

    /**
     * Like createDatabaseRepo, every call returns a new instance with its own auth repo.
     */
    public final FirestoreRepo createFirestoreRepo() {
        return new FirestoreRepo(new FirebaseAuthRepo());
    }
}
