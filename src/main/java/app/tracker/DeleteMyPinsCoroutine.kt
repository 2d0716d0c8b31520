/*
 * Removes one place pin of the current user from the current tracker when invoked.
 */
package app.tracker

import app.model.UserLocation
import kotlinx.coroutines.CoroutineScope

class DeleteMyPinsCoroutine(private val viewModel: TrackerViewModel, private val item: UserLocation.Place) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The null callbacks mean the outcome is not reported.
        viewModel.databaseRepo.removePlaceMarker(viewModel.currentUserId, viewModel.currentTracker.id, item.id, null, null)
    }
}
