package app.tracker

import kotlinx.coroutines.CoroutineScope
import mapmarkers.CustomPlaceMapMarker

class DeleteSelectedPlaceMarkerCoroutine(private val viewModel: TrackerViewModel, private val pinOwnerId: String, private val marker: CustomPlaceMapMarker) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The two lambdas report the pin as deleted or not. Clearing canDeleteSelected and the menu
        // change below run right after the call returns, whichever callback fires.
        viewModel.databaseRepo.removePlaceMarker(pinOwnerId, viewModel.currentTracker.id, marker.place.id, {
            viewModel.pinDeletedLive.value = true
        }, {
            viewModel.pinDeletedLive.value = false
        })
        viewModel.canDeleteSelected = false
        viewModel.menuChangedLive.value = true
    }
}
