package app.tracker.service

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
