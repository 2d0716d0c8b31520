package app.tracker.service

import kotlinx.coroutines.CoroutineScope

import valnotia.studios.papanam.ui.tracker.tracker.service.TrackerForegroundService

suspend fun TrackerForegroundService.locationFrequencyUpdate() {
    var ref = currentTracker
    // The update interval is fixed at 45000 ms, 45 seconds, and the result is not checked.
    firebaseDatabaseRepo.setUpdateTime(
        ref.id, 45000, null, null
    )
}

/**
 * Launched by FrequencyUpdateHandler when an owner without premium has an interval under 30 s.
 */
class LocationFrequencyUpdate(private val service: TrackerForegroundService) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = service.locationFrequencyUpdate()
}
