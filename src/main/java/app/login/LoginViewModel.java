/*
 * Holds login state for LoginActivity as LiveData that the login observers read and reset: an
 * error, a success flag, and flags to show the login screen and a waiting dialog. reportError logs
 * an analytics event and then publishes the exception.
 */
package app.login;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

import app.datasource.repo.FirebaseAuthRepo;
import app.tracker.create.AnalyticsValues;

public final class LoginViewModel extends ViewModel {
    public final FirebaseAnalytics firebaseAnalytics;
    public final FirebaseAuthRepo firebaseAuthRepo;
    /**
     * Starts empty; its observer ignores null and writes null back after handling an error.
     */
    public final MutableLiveData<Exception> loginError = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loginSuccess = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> showLoginScreen = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> showWaitingDialog = new MutableLiveData<>(Boolean.FALSE);

    public LoginViewModel(FirebaseAnalytics firebaseAnalytics, FirebaseAuthRepo firebaseAuthRepo) {
        Intrinsics.checkNotNullParameter(firebaseAnalytics, "firebaseAnalytics");
        Intrinsics.checkNotNullParameter(firebaseAuthRepo, "firebaseAuthRepo");
        this.firebaseAnalytics = firebaseAnalytics;
        this.firebaseAuthRepo = firebaseAuthRepo;
    }

    /**
     * The event is logged before the error is posted. postValue delivers later on the main thread,
     * and if two errors are posted before then, only the last one reaches observers.
     */
    public final void reportError(Exception error) {
        FirebaseAnalytics firebaseAnalytics = this.firebaseAnalytics;
        // The "error_login" event carries one "value" entry taken from
        // AnalyticsValues.intToString.
        Bundle bundle = androidx.core.os.BundleKt.bundleOf(new kotlin.Pair("value", AnalyticsValues.intToString(firebaseAnalytics, "analytics", 1, "value")));
        firebaseAnalytics.logEvent("error_login", bundle);
        // The value is posted rather than set, so this may be called from a background
        // thread.
        this.loginError.postValue(error);
    }
}
