/*
 * Wraps a tracker update as a suspending block that takes a coroutine scope and ignores it. It
 * asks the view model's Firestore repo to change the room's name and capacity, then posts true or
 * false to updateRoomEvent depending on which callback fires.
 */
package app.room.edit

import kotlinx.coroutines.CoroutineScope

class UpdateRoomCoroutine(
    private val viewModel: EditRoomViewModel,
    private val roomId: String,
    private val name: String,
    private val capacity: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        // initialize callback success
        val onSuccess: () -> Unit = {
            // update trigger
            viewModel.updateRoomEvent.postValue(true)
        }

        // initialize callback fail
        val onFailure: (Exception) -> Unit = {
            // update trigger
            viewModel.updateRoomEvent.postValue(false)
        }

        // update room
        viewModel.firestoreRepo.updateTracker(
            roomId,
            name,
            capacity,
            onSuccess, onFailure
        )
    }
}
