package app.room.edit

class UpdateRoomCoroutine(
    private val viewModel: EditRoomViewModel,
    private val roomName: String,
    private val roomPassword: String,
    private val capacity: Int
) {
    /**
     * Success or failure reaches observers only through updateRoomEvent, as true or false; the
     * exception is not passed on.
     */
    suspend operator fun invoke() {

        // initialize callback success
        val onSuccess: () -> Unit = {
            // update trigger
            viewModel.updateRoomEvent.j(true)
        }

        // initialize callback fail
        val onFailure: (Exception) -> Unit = {
            // update trigger
            viewModel.updateRoomEvent.j(false)
        }

        // update room
        viewModel.firestoreRepo.updateTracker(
            roomName,
            roomPassword,
            capacity,
            onSuccess, onFailure
        )
    }
}
