package app.tracker.service

import valnotia.studios.papanam.ui.tracker.tracker.service.TrackerForegroundService

suspend fun TrackerForegroundService.firestoreProcess() {
    var ref = currentTracker
    var shareLocation = sharedPreferenceRepo.shouldShareLocation()
    // Room premium state mirrors the stored share-location preference; no callbacks are passed.
    firestoreRepo.setRoomPremium(
        ref.id, shareLocation, null, null
    )
}
