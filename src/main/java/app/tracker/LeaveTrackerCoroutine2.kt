/*
 * Asks the repository to leave a tracker, optionally keeping pins, and routes the result to the
 * caller's success or error handler.
 */
package app.tracker

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LeaveTrackerCoroutine2(
    private val viewModel: TrackerViewModel,
    private val keepPins: Boolean,
    private val tracker: String,
    private val onSuccess: () -> Job,
    private val onError: () -> Unit
) {

    suspend operator fun invoke() {
        viewModel.databaseRepo.leaveTracker(
            keepPins, tracker,
            onSuccess = {
                // Run the success handler in the view model's scope
                viewModel.viewModelScope.launch {
                    // The Job that onSuccess returns is neither kept nor awaited here.
                    onSuccess()
                }
            },
            onFailure = {
                onError()
            })
    }
}
