/*
 * Logs an analytics event through the FirebaseAnalytics instance held by the tracker view model.
 * The event name is the lambda argument, and one string parameter "value" is set to "1".
 * OwnerInactivityChecker builds one of these per location update and passes it on, so
 * ListenToTrackerUpdates can log through it too.
 */
package app.tracker;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import kotlin.Pair;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class AnalyticsEventLogger extends Lambda implements Function1 {

    public final TrackerViewModel viewModel;

    public AnalyticsEventLogger(TrackerViewModel trackerViewModel) {
        super(1);
        this.viewModel = trackerViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object event) {
        // The argument arrives untyped and is cast to String, so every caller must pass the event
        // name as a String.
        String eventName = (String) event;
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        FirebaseAnalytics analytics = this.viewModel.analytics;
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        String value = String.valueOf(1);
        Intrinsics.checkNotNullParameter(value, "value");
        // bundleOf turns the single pair into a Bundle holding the string "1" under the key
        // "value".
        Bundle bundle = BundleKt.bundleOf(new Pair<>("value", value));
        analytics.logEvent(eventName, bundle);
        return Unit.INSTANCE;
    }
}
