package minodor

import kotlinx.coroutines.CoroutineScope

/**
 * Deletes the event by id within the current tracker and reports true or false through
 * deleteResult; nothing is logged here.
 */
internal suspend fun LocationEventViewModel.deleteLocationEvent(eventId: String) {
    repo.deleteLocationEvent(
        roomId = trackerId,
        eventId = eventId,
        onSuccess = {
            deleteResult.postValue(true)
        },
        onFailure = {
            deleteResult.postValue(false)
        }
    )
}

/** The delete the zone dialog's confirm action starts. */
class DeleteEventContinuation(
    private val viewModel: LocationEventViewModel,
    private val eventId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = viewModel.deleteLocationEvent(eventId)
}
