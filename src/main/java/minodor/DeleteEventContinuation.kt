package minodor

/**
 * Deletes the event by id within the current tracker and reports true or false through
 * deleteEventResult; nothing is logged here.
 */
internal suspend fun MinoDorDialogFragmentViewModel.deleteLocationEvent(eventId: String) {
    repo.deleteLocationEvent(
        trackerId = trackerId,
        id = eventId,
        onSuccess = {
            deleteEventResult.j(true)
        },
        onFailure = {
            deleteEventResult.j(false)
        }
    )
}
