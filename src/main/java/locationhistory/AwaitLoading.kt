/*
 * Waits one second, then sets the view model's loading flag to true.
 */
package locationhistory

import kotlinx.coroutines.delay

internal suspend fun awaitLoading(viewModel: LocationHistoryViewModel) {

    delay(1000)
    viewModel.isLoading.value = true
}
