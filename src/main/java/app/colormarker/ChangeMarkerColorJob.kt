package app.colormarker

import android.os.Bundle
import app.tracker.create.AnalyticsValues
import com.google.firebase.analytics.FirebaseAnalytics

suspend fun MarkerColorViewModel.changeMarkerColor(
    color: String,
    index: Int
) {
    // Both outcomes log the same value field and differ only in the event name.
    fun logMarkerEvent(event: String) {
        var value = AnalyticsValues.intToString(analytics, 1)
        var bundle = Bundle().apply {
            putString("value", value)
        }
        analytics.logEvent(event, bundle)
    }

    fun successCallback() {
        successLiveData.j(true)

        // send analytics
        logMarkerEvent("markers_color_changed")
    }

    fun errorCallback(ex: Exception) {
        errorLiveData.j(true)

        // send analytics
        logMarkerEvent("error_markers_color_changed")
    }

    // The repository calls exactly one of the two callbacks, which set the matching live data and
    // log the event.
    databaseRepo.setHue(
        color, index, ::successCallback, ::errorCallback
    )
}
