package app.tracker;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import d3.v0_2;

/**
 * Logs the given event name to Firebase Analytics with the fixed parameter value "1".
 */
public final class AnalyticsEventLogger extends m9.h_2 implements l9.l {

    public final TrackerActivityViewModel viewModel;

    public AnalyticsEventLogger(TrackerActivityViewModel trackerViewModel) {
        super(1);
        this.viewModel = trackerViewModel;
    }

    @Override // l9.l
    public Object M(Object event) {
        String eventName = (String) event;
        v0_2.g(eventName, "eventName");
        FirebaseAnalytics analytics = this.viewModel.analytics;
        v0_2.g(analytics, "analytics");
        String value = String.valueOf(1);
        v0_2.g(value, "value");
        // Builds a bundle with the single pair "value" -> "1".
        Bundle bundle = androidx.recyclerview.widget.g_2.b("value", value);
        analytics.a.b(null, eventName, bundle, false, true, null);
        return b9.j_2.a;
    }
}
