package place.dialog

class DeleteSavedPlaceJob(
    private val viewModel: PlaceViewModel,
    private val placeId: String) {

    suspend fun execute() {
        val onSuccess: () -> Unit = {
            viewModel.deleteResult.value = true
        }

        // Any error maps to false; the exception itself is dropped.
        val onError: (Exception) -> Unit = {
            viewModel.deleteResult.value = false
        }

        viewModel.repository.deleteSavedPlaces(placeId, onSuccess, onError)
    }
}
