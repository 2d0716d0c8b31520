package app.tracker.create

import com.google.firebase.analytics.FirebaseAnalytics

/** AnalyticsValues.intToString as the top-level function the Kotlin callers import. */
fun intToString(analytics: FirebaseAnalytics, analyticsName: String, i: Int, valueName: String): String =
    AnalyticsValues.intToString(analytics, analyticsName, i, valueName)
