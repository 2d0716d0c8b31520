package minodor

import com.google.firebase.analytics.ktx.logEvent

/**
 * Saves the event under this view model's tracker and reports the outcome through addEventResult:
 * true on success, false on failure, each logged to analytics with value 1.
 */
internal suspend fun MinoDorDialogFragmentViewModel.addEvent(eventName: String, eventNote: String) {
    repo.addOrUpdateLocationEvent(
        name = eventName,
        trackerId = trackerId,
        note = eventNote,
        latitude = latitude,
        longitude = longitude,
        severity = type,
        enabled = enabled,
        onSuccess = {
            addEventResult.j(true)
            analytics.logEvent("add_update_location_events_success") { param("value", 1L) }
        },
        onFailure = {
            addEventResult.j(false)
            analytics.logEvent("add_update_location_events_failed") { param("value", 1L) }
        }
    )
}
