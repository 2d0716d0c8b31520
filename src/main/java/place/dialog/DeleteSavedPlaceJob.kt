/*
 * Deletes the saved place with the given id through the view model's repository. It posts true or
 * false to deleteResult, depending on which callback the repository calls. Invoking it as a
 * suspend function just runs execute.
 */
package place.dialog

import kotlinx.coroutines.CoroutineScope

class DeleteSavedPlaceJob(
    private val viewModel: PlaceViewModel,
    private val placeId: String) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend fun execute() {
        val onSuccess: () -> Unit = {
            viewModel.deleteResult.postValue(true)
        }

        val onError: (Exception) -> Unit = {
            viewModel.deleteResult.postValue(false)
        }

        viewModel.repository.deleteSavedPlaces(placeId, onSuccess, onError)
    }
}
