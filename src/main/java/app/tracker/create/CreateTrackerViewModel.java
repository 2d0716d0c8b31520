package app.tracker.create;

import android.os.Bundle;

import androidx.lifecycle.h0_2;

import com.google.firebase.analytics.FirebaseAnalytics;

import d3.v0_2;

import app.datasource.repo.FirebaseDatabaseRepo;
import repository.FirestoreRepo;
import app.datasource.repo.SharedPreferenceRepo;

import u9.b0_2;
import u9.j0_2;

/**
 * Holds the create-tracker state; each flag starts false and the dialog reacts to its changes.
 */
public final class CreateTrackerViewModel extends h0_2 {
    public String accountId;
    public final FirebaseAnalytics firebaseAnalytics;
    public final FirebaseDatabaseRepo firebaseDatabaseRepo;
    public final FirestoreRepo firestoreRepo;
    public final SharedPreferenceRepo sharedPreferenceRepo;
    public final b0_2 scope;
    public final androidx.lifecycle.b0_2<Boolean> roomCreating;
    public final androidx.lifecycle.b0_2<Boolean> nameInvalid;
    public final androidx.lifecycle.b0_2<Boolean> roomCreateFailed;
    public final androidx.lifecycle.b0_2<Boolean> capacityInvalid;
    public final androidx.lifecycle.b0_2<Boolean> locationsLoading;
    public final androidx.lifecycle.b0_2<Boolean> usersLoading;
    public final androidx.lifecycle.b0_2<Boolean> eventsLoading;
    public final androidx.lifecycle.b0_2<Boolean> coordinatesInvalid;
    public final androidx.lifecycle.b0_2<Boolean> navigateBack;

    public CreateTrackerViewModel(final FirebaseAnalytics firebaseAnalytics,
                                  final FirebaseDatabaseRepo firebaseDatabaseRepo,
                                  final FirestoreRepo firestoreRepo,
                                  final SharedPreferenceRepo sharedPreferenceRepo) {
        // All four dependencies are checked non-null before any field is set.
        v0_2.g(firebaseAnalytics, "firebaseAnalytics");
        v0_2.g(firebaseDatabaseRepo, "firebaseDatabaseRepo");
        v0_2.g(firestoreRepo, "firestoreRepo");
        v0_2.g(sharedPreferenceRepo, "sharedPreferenceRepo");
        super();
        this.firebaseAnalytics = firebaseAnalytics;
        this.firebaseDatabaseRepo = firebaseDatabaseRepo;
        this.firestoreRepo = firestoreRepo;
        this.sharedPreferenceRepo = sharedPreferenceRepo;
        // The coroutine scope is built from j0_2.d.
        this.scope = e9.f_2.b(j0_2.d);
        this.roomCreating = new androidx.lifecycle.b0_2<Boolean>(false);
        this.nameInvalid = new androidx.lifecycle.b0_2<Boolean>(false);
        this.roomCreateFailed = new androidx.lifecycle.b0_2<Boolean>(false);
        this.capacityInvalid = new androidx.lifecycle.b0_2<Boolean>(false);
        this.locationsLoading = new androidx.lifecycle.b0_2<Boolean>(false);
        this.usersLoading = new androidx.lifecycle.b0_2<Boolean>(false);
        this.eventsLoading = new androidx.lifecycle.b0_2<Boolean>(false);
        this.coordinatesInvalid = new androidx.lifecycle.b0_2<Boolean>(false);
        this.navigateBack = new androidx.lifecycle.b0_2<Boolean>(false);
    }

    /**
     * Logs "error_create_room" with value "1", then sets roomCreateFailed so the dialog can react.
     */
    public static final void reportCreateError(CreateTrackerViewModel createTrackerViewModel) {
        final FirebaseAnalytics analytics = createTrackerViewModel.firebaseAnalytics;
        Bundle bundle = androidx.recyclerview.widget.g_2.b("value",
                AnalyticsValues.intToString(analytics, "analytics", 1, "value"));
        analytics.a.b(null, "error_create_room", bundle, false, true, null);

        // j() posts the value, so this may be called off the main thread.
        createTrackerViewModel.roomCreateFailed.j(true);
    }
}
