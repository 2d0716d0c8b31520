package app.tracker.service

import app.model.MessageRecord
import valnotia.studios.papanam.ui.tracker.tracker.service.TrackerForegroundService

suspend fun TrackerForegroundService.lastLocationUpdate(roomKey: String, msgSnapshot: MessageRecord) {
    // The message timestamp is recorded as last seen; both callbacks are null, so the result is
    // ignored.
    firebaseDatabaseRepo.setLastLocationEventAsSeen(
        roomKey,
        msgSnapshot.timestamp, null, null
    )
}
