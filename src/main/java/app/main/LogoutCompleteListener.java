package app.main;

import android.os.Bundle;

import app.tracker.create.AnalyticsValues;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reacts to the task it receives without inspecting it. It calls auth.signOut(), logs "logout", then
 * passes true to logoutEvent, whose observer stops the tracker service and opens login.
 */
public final class LogoutCompleteListener implements com.google.android.gms.tasks.OnCompleteListener {
    public final MainViewModel viewModel;

    public LogoutCompleteListener(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onComplete(com.google.android.gms.tasks.Task task) {
        MainViewModel mainViewModel = this.viewModel;
        Intrinsics.checkNotNullParameter(mainViewModel, "this$0");
        Intrinsics.checkNotNullParameter(task, "it");
        mainViewModel.authRepo.getAuth().signOut();

        FirebaseAnalytics analytics = mainViewModel.analytics;
        String value = AnalyticsValues.intToString(analytics, "analytics", 1, "value");
        Bundle bundle = androidx.core.os.BundleKt.bundleOf(new kotlin.Pair("value", value));
        analytics.logEvent("logout", bundle);

        mainViewModel.logoutEvent.postValue(true);
    }
}
