package app.tracker.service

import kotlinx.coroutines.CoroutineScope

import kotlin.jvm.internal.Ref
import valnotia.studios.papanam.ui.tracker.tracker.service.TrackerForegroundService

suspend fun TrackerForegroundService.trackerSync(roomKey: String, userId: String, shouldNotify: Ref.BooleanRef, roomDbKey: String) {
    var rooms = startUpRoomRepo.getRoomsByUserId(roomKey)
    // The room is deleted or set to run on start-up only when the first room matches the user; the
    // choice depends on the notify flag.
    if (rooms.isNotEmpty() && rooms[0].roomKey == userId)
        // Room needs to be deleted
        if (shouldNotify.element)
            startUpRoomRepo.deleteRoom(roomKey)
        else
            startUpRoomRepo.setRoomToRunOnStartUp(currentTracker, shareLocation = shareLocation, userId = roomDbKey)

    // A set notify flag also stops the service, whether or not a room matched.
    if (shouldNotify.element)
        stopSelf()
}

/**
 * Launched by TrackerChangeHandler after each change of the room document.
 */
class TrackerSync(
    private val service: TrackerForegroundService,
    private val roomKey: String,
    private val userId: String,
    private val shouldNotify: Ref.BooleanRef,
    private val roomDbKey: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = service.trackerSync(roomKey, userId, shouldNotify, roomDbKey)
}
