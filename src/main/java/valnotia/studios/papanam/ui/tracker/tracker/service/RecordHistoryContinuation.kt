package valnotia.studios.papanam.ui.tracker.tracker.service

import app.util2.LocationUtils
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * Records one position fix in the location history of a premium room: while the user stays within
 * 100 m of the last recorded place, that entry's end time is moved on; otherwise a new entry
 * starts. The shared flag is set when done, whatever the outcome, to free the waiting thread.
 */
class RecordHistoryContinuation(
    private val service: TrackerForegroundService,
    private val callback: TrackerForegroundService.TrackerLocationCallback,
    private val latitude: Double,
    private val longitude: Double,
    private val done: Ref.BooleanRef
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val repo = service.firebaseDatabaseRepo
            val last = repo.getAwaitLastRecordedLocationHistory(callback.trackerId)
            // The distance is in kilometres: 0.1 is the 100 m limit. An entry 80 m away is
            // extended, and one 150 m away starts a new entry.
            if (last != null && LocationUtils.haversineDistance(last.latitude, latitude, last.longitude, longitude) < 0.1) {
                // The entry keeps its id, start time and first position; only its end time moves
                // on.
                repo.addLocationHistory(callback.trackerId, last.id, last.startTime, last.latitude, last.longitude)
            } else {
                // With no id and no start time, the repository starts a new entry at this fix.
                repo.addLocationHistory(callback.trackerId, null, null, latitude, longitude)
            }
        } catch (_: Exception) {
        } finally {
            // This is set in finally, so a failed lookup or write still releases the thread
            // waiting on the flag.
            done.element = true
        }
    }
}
