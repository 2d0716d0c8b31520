package valnotia.studios.papanam.ui.tracker.tracker.service

import app.model.LocationEvent
import app.model.TrackerEventGroup
import kotlinx.coroutines.launch

/**
 * Answer of the zone-state lookup for one zone and one position fix: entered tells whether this
 * user's last alert for the zone was an enter (null when none was sent yet, which counts as
 * outside). When the fix is on the other side of the zone's edge, the zone's owner is sent an
 * enter or exit alert.
 */
class EventProximityCallback(
    private val radiusReached: Boolean,
    private val service: TrackerForegroundService,
    private val locationCallback: TrackerForegroundService.TrackerLocationCallback,
    private val event: TrackerEventGroup,
    private val eventLocation: LocationEvent,
    private val latitude: Double,
    private val longitude: Double
) : (Boolean?) -> Unit {

    /**
     * A missing state counts as outside, so a first fix outside the zone sends nothing, while a
     * first fix inside sends an enter. Example: entered true and radiusReached false sends an
     * exit. Nothing is sent once the service has stopped.
     */
    override fun invoke(entered: Boolean?) {
        if ((entered ?: false) == radiusReached || service.stopped) return
        // The send runs on the service's background scope, so the lookup's callback returns at
        // once. The alert carries the fix this callback was built with.
        service.backgroundScope.launch {
            service.firebaseDatabaseRepo.minoDorNotification(
                locationCallback.trackerId,
                locationCallback.name,
                event.owner,
                eventLocation.name,
                eventLocation.id,
                radiusReached,
                latitude,
                longitude
            )
        }
    }
}
