package app.tracker.create;

import com.google.firebase.analytics.FirebaseAnalytics;

import d3.v0_2;

public final class AnalyticsValues {

    /**
     * Checks both arguments non-null and returns i as decimal text, e.g. 1 becomes "1".
     */
    public static String intToString(FirebaseAnalytics analytics, String analyticsName, int i, String valueName) {
        v0_2.g(analytics, analyticsName);
        String string = String.valueOf(i);
        v0_2.g(string, valueName);
        return string;
    }
}
