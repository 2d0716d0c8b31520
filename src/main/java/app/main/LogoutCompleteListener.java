package app.main;

import android.os.Bundle;

import app.tracker.create.AnalyticsValues;

import com.google.firebase.analytics.FirebaseAnalytics;

import d3.v0_2;

/**
 * Reacts to the task it receives without inspecting it. It calls auth.e(), logs "logout", then
 * passes true to logoutEvent, whose observer stops the tracker service and opens login.
 */
public final class LogoutCompleteListener implements l4.d_2 {
    public final MainViewModel viewModel;

    public LogoutCompleteListener(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void a(l4.i_2 it) {
        MainViewModel viewModel_m1 = this.viewModel;
        v0_2.g(viewModel_m1, "this$0");
        v0_2.g(it, "it");
        viewModel_m1.authRepo.auth.e();

        FirebaseAnalytics analytics = viewModel_m1.analytics;
        String value = AnalyticsValues.intToString(analytics, "analytics", 1, "value");
        Bundle bundle = androidx.recyclerview.widget.g_2.b("value", value);
        analytics.a.b(null, "logout", bundle, false, true, null);

        viewModel_m1.logoutEvent.j(true);
    }
}
