package app.tracker

import kotlinx.coroutines.CoroutineScope

suspend fun TrackerViewModel.setRoomToRunOnStartUp(runOnStartUp: Boolean) {
    // The branch result is the analytics event name, so the repository call runs before the event
    // is logged.
    StartUpAnalyticsLogger(this).invoke(if (runOnStartUp) {
        // A missing user name becomes an empty string and a missing sharing flag becomes false.
        startUpRepo.setRoomToRunOnStartUp(currentTracker, userName ?: "",
                sharesLocation ?: false)
        "add_room_in_start_up"
    } else {
        startUpRepo.deleteRoom(currentUserId)
        "remove_room_in_start_up"
    })
    // Posting the idle action signals that the startup change has been handled.
    actionLive.postValue(IdleRunOnStartUpAction)
}

/**
 * The start-up switch's confirmed action: stores or clears this room as the start-up room.
 */
class SetRoomToRunOnStartUpContinuation(
    private val runOnStartUp: Boolean,
    private val viewModel: TrackerViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.setRoomToRunOnStartUp(runOnStartUp)
}
