package app.main;

import android.os.Bundle;

import app.tracker.create.AnalyticsValues;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reacts to the task it receives without inspecting it. It calls auth.e(), logs "logout", then
 * passes true to logoutEvent, whose observer stops the tracker service and opens login.
 */
public final class LogoutCompleteListener implements com.google.android.gms.tasks.OnCompleteListener {
    public final MainViewModel viewModel;

    public LogoutCompleteListener(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onComplete(com.google.android.gms.tasks.Task it) {
        MainViewModel viewModel_m1 = this.viewModel;
        Intrinsics.checkNotNullParameter(viewModel_m1, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        viewModel_m1.authRepo.getAuth().signOut();

        FirebaseAnalytics analytics = viewModel_m1.analytics;
        String value = AnalyticsValues.intToString(analytics, "analytics", 1, "value");
        Bundle bundle = androidx.core.os.BundleKt.bundleOf(new kotlin.Pair("value", value));
        analytics.logEvent("logout", bundle);

        viewModel_m1.logoutEvent.postValue(true);
    }
}
