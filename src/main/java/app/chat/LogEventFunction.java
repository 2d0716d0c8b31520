/*
 * A one-argument function that logs a Firebase Analytics event under the given name, using the
 * chat view model's analytics instance and a bundle with one "value" entry.
 */
package app.chat;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

import app.tracker.create.AnalyticsValues;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class LogEventFunction extends Lambda<Unit> implements Function1<Object, Unit> {
    public final ChatViewModel viewModel;

    public LogEventFunction(ChatViewModel chatViewModel) {
        super(1);
        this.viewModel = chatViewModel;
    }

    @Override
    public Unit invoke(Object name) {
        // The argument must be a String: anything else throws ClassCastException, and null throws
        // on the check below.
        String eventName = (String) name;
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        FirebaseAnalytics firebaseAnalytics = this.viewModel.analytics;
        // The bundle's single "value" entry is whatever AnalyticsValues.intToString returns for
        // these arguments.
        Bundle bundle = BundleKt.bundleOf(new Pair<>("value", AnalyticsValues.intToString(firebaseAnalytics, "analytics", 1, "value")));
        firebaseAnalytics.logEvent(eventName, bundle);
        return Unit.INSTANCE;
    }
}
