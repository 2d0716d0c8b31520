/*
 * Marks a room's last location event as seen by storing its timestamp; LastLocationUpdate wraps
 * this as a suspend job whose scope argument is unused.
 */
package app.tracker.service

import app.model.MessageRecord
import kotlinx.coroutines.CoroutineScope
import valnotia.studios.papanam.ui.tracker.tracker.service.TrackerForegroundService

suspend fun TrackerForegroundService.lastLocationUpdate(roomKey: String, lastEvent: MessageRecord) {
    // Both callbacks are null, so the outcome is never reported.
    firebaseDatabaseRepo.setLastLocationEventAsSeen(
        roomKey,
        lastEvent.timestamp, null, null
    )
}

/**
 * Launched by LocationEventHandler once the zone alert has been shown.
 */
class LastLocationUpdate(
    private val service: TrackerForegroundService,
    private val roomKey: String,
    private val lastEvent: MessageRecord
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = service.lastLocationUpdate(roomKey, lastEvent)
}
