package app.tracker.create;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsValues {

    /**
     * Checks both arguments non-null and returns value as decimal text, e.g. 1 becomes "1".
     */
    public static String intToString(FirebaseAnalytics analytics, String analyticsName, int value, String valueName) {
        Intrinsics.checkNotNullParameter(analytics, analyticsName);
        String text = String.valueOf(value);
        Intrinsics.checkNotNullParameter(text, valueName);
        return text;
    }
}
