package app.tracker.service

import kotlinx.coroutines.CoroutineScope

import kotlin.jvm.internal.Ref
import valnotia.studios.papanam.ui.tracker.tracker.service.TrackerForegroundService

suspend fun TrackerForegroundService.trackerSync(userId: String, trackerId: String, trackerUnavailable: Ref.BooleanRef, userName: String) {
    var rooms = startUpRoomRepo.getRoomsByUserId(userId)
    // The room is deleted or set to run on start-up only when the stored start-up room is this
    // tracker; the choice depends on whether the tracker is still available.
    if (rooms.isNotEmpty() && rooms[0].roomKey == trackerId)
        // Room needs to be deleted
        if (trackerUnavailable.element)
            startUpRoomRepo.deleteRoom(userId)
        else
            startUpRoomRepo.setRoomToRunOnStartUp(currentTracker, shareLocation = shareLocation, userName = userName)

    // An unavailable tracker also stops the service, whether or not a room matched.
    if (trackerUnavailable.element)
        stopSelf()
}

/**
 * Launched by TrackerChangeHandler after each change of the room document.
 */
class TrackerSync(
    private val service: TrackerForegroundService,
    private val userId: String,
    private val trackerId: String,
    private val trackerUnavailable: Ref.BooleanRef,
    private val userName: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = service.trackerSync(userId, trackerId, trackerUnavailable, userName)
}
