package minodor

import com.google.firebase.analytics.ktx.logEvent
import kotlinx.coroutines.CoroutineScope

/**
 * Saves the event under this view model's tracker and reports the outcome through saveResultLive:
 * true on success, false on failure, each logged to analytics with value 1.
 */
internal suspend fun LocationEventViewModel.addEvent(eventName: String, eventID: String?) {
    repo.addOrUpdateLocationEvent(
        name = eventName,
        roomId = trackerId,
        eventID = eventID,
        latitude = latitude,
        longitude = longitude,
        radius = zoneRadius,
        enabled = eventEnabled,
        onSuccess = {
            saveResultLive.postValue(true)
            analytics.logEvent("add_update_location_events_success") { param("value", 1L) }
        },
        onFailure = {
            saveResultLive.postValue(false)
            analytics.logEvent("add_update_location_events_failed") { param("value", 1L) }
        }
    )
}

/**
 * The save the zone dialog's add button starts: a null id adds a new zone, any other updates it.
 */
class AddEventContinuation(
    private val viewModel: LocationEventViewModel,
    private val eventId: String?,
    private val eventName: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = viewModel.addEvent(eventName, eventId)
}
