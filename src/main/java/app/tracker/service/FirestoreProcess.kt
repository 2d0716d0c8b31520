package app.tracker.service

import kotlinx.coroutines.CoroutineScope

import valnotia.studios.papanam.ui.tracker.tracker.service.TrackerForegroundService

suspend fun TrackerForegroundService.firestoreProcess() {
    var ref = currentTracker
    var isPremium = sharedPreferenceRepo.isPremium()
    // Room premium state mirrors the owner's stored premium state; no callbacks are passed.
    firestoreRepo.setRoomPremium(
        ref.id, isPremium, null, null
    )
}

/**
 * Launched by TrackerChangeHandler when the owner's premium state and the room's differ.
 */
class FirestoreProcess(private val service: TrackerForegroundService) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = service.firestoreProcess()
}
