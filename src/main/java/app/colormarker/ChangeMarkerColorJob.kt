package app.colormarker

import android.os.Bundle
import app.tracker.create.AnalyticsValues
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope

suspend fun MarkerColorViewModel.changeMarkerColor(
    trackerId: String,
    hue: Int
) {
    // Both outcomes log the same value field and differ only in the event name.
    fun logMarkerEvent(event: String) {
        var value = AnalyticsValues.intToString(analytics, "analytics", 1, "value")
        var bundle = Bundle().apply {
            putString("value", value)
        }
        analytics.logEvent(event, bundle)
    }

    fun successCallback() {
        // The fragment closes on colorChanged and shows the failure message on changeFailed.
        colorChanged.postValue(true)

        // send analytics
        logMarkerEvent("markers_color_changed")
    }

    fun errorCallback(ex: Exception) {
        changeFailed.postValue(true)

        // send analytics
        logMarkerEvent("error_markers_color_changed")
    }

    // The repository calls exactly one of the two callbacks, which set the matching live data and
    // log the event.
    databaseRepo.setHue(
        trackerId, hue, ::successCallback, ::errorCallback
    )
}

/**
 * The save started by the marker colour button: the room id and the hue picked.
 */
class ChangeMarkerColorJob(
    private val viewModel: MarkerColorViewModel,
    private val trackerId: String,
    private val hue: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.changeMarkerColor(trackerId, hue)
    }
}
