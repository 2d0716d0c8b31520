package app.tracker

import app.model.UserLocation

class DeleteMyPinsCoroutine(private val viewModel: TrackerViewModel, private val item: UserLocation.Place) {

    suspend operator fun invoke() {
        // Passes null for both callbacks, so removal is fire-and-forget here and no view-model
        // state changes on success or failure.
        viewModel.databaseRepo.removePlaceMarker(viewModel.currentUserId, viewModel.currentTracker.id, item.id, null, null)
    }
}
