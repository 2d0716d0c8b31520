package app.tracker.service

import valnotia.studios.papanam.ui.tracker.tracker.service.TrackerForegroundService

suspend fun TrackerForegroundService.locationFrequencyUpdate() {
    var ref = currentTracker
    // The update interval is fixed at 45000 ms, 45 seconds, and the result is not checked.
    firebaseDatabaseRepo.setUpdateTime(
        ref.id, 45000, null, null
    )
}
