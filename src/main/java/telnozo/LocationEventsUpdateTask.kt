package telnozo

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Runs after my zones changed and the list reloaded: asks the zones list to go back to its top,
 * where the change shows.
 */
class LocationEventsUpdateTask(
    private val viewModel: LocationEventViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // postValue can be called from any thread; the observer runs later on the main thread.
        viewModel.scrollRequest.postValue(true)
    }
}
