package app.chat;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import checks.Checks;

import app.tracker.create.AnalyticsValues;

import functions.Callback1;
import lambdas.LambdaBase;
import lang.UnitValue;

/**
 * Logs an analytics event under the given name; the bundle always carries the same "value" entry.
 */
public final class LogEventFunction extends LambdaBase implements Callback1 {
    public final ChatViewModel viewModel;

    public LogEventFunction(ChatViewModel chatViewModel) {
        super(1);
        this.viewModel = chatViewModel;
    }

    @Override
    public Object invoke(Object o) {
        String str2 = (String) o;
        // A null event name fails here, before anything is sent to analytics.
        Checks.checkNotNullParameter(str2, "eventName");
        FirebaseAnalytics firebaseAnalytics = this.viewModel.analytics;
        Bundle bundle = androidx.recyclerview.widget.g_2.b("value", AnalyticsValues.get(firebaseAnalytics, "analytics", 1, "value"));
        firebaseAnalytics.a.b(null, str2, bundle, false, true, null);
        return UnitValue.INSTANCE;
    }
}
