/*
 * Writes the current tracker's location-sharing flag to the database repository after a fixed
 * two-second pause. The write can be called directly as a suspend function, or run by handing a
 * LocationSharingCoroutine instance to a coroutine builder as a suspend lambda.
 */
package app.tracker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun setLocationSharing(viewModel: TrackerViewModel, isSharing : Boolean, onComplete : () -> Unit, onError : (Exception) -> Unit){
    // delay suspends without blocking, so cancelling the scope during this pause skips the
    // repository write entirely.
    delay(2000)
    viewModel.databaseRepo.setShareLocation(viewModel.currentTracker.id, isSharing, onComplete, onError)
}

/**
 * The switch listener's coroutine: sets the sharing flag of the current room through
 * setLocationSharing.
 */
class LocationSharingCoroutine(
    private val viewModel: TrackerViewModel,
    private val isSharing: Boolean,
    private val onComplete: () -> Unit,
    private val onError: (Exception) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = setLocationSharing(viewModel, isSharing, onComplete, onError)
}
