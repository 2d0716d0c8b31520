package app.tracker

import kotlinx.coroutines.CoroutineScope
import mapmarkers.CustomPlaceMapMarker

class DeleteSelectedPlaceMarkerCoroutine(private val viewModel: TrackerViewModel, private val placeId: String, private val marker: CustomPlaceMapMarker) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The two lambdas set live-follow on and off per outcome. Camera unfixing and owner-live
        // below run right after the call returns, whichever callback fires.
        viewModel.databaseRepo.removePlaceMarker(placeId, viewModel.currentTracker.id, marker.place.id, {
            viewModel.isFollowLive.value = true
        }, {
            viewModel.isFollowLive.value = false
        })
        viewModel.isCameraFixed = false
        viewModel.isOwnerLive.value = true
    }
}
