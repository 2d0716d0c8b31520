package app.room

import androidx.core.os.bundleOf
import app.tracker.create.AnalyticsValues
import kotlinx.coroutines.launch

/**
 * Transfers room ownership remotely first, then mirrors it in the local database; the outcome is
 * published through ownershipTransferred.
 */
class ChangeRoomOwnerLauncher(
    private val viewModel: RoomInfoDialogFragmentViewModel,
    private val roomId: String,
    private val userId: String,
) {
    suspend fun invoke() {

        // Logs the given event with a "value" parameter through the analytics client
        val onEvent: (String) -> Unit = { eventName ->
            viewModel.analytics.a.b(null, eventName, bundleOf(Pair("value", AnalyticsValues.intToString(viewModel.analytics, "analytics", 1, "value"))), false, true, null)
        }


        // The local owner is only updated after the remote call succeeds, so a remote failure
        // leaves local data unchanged.
        viewModel.firestoreRepo.transferRoomOwnerShip(roomId, userId,
            onSuccess = {
                viewModel.scope.launch {
                    // A failed local write reports false even though the remote transfer already
                    // succeeded, and no error event is logged in that case.
                    try {
                        viewModel.databaseRepo.setRoomOwner(roomId, userId).let {
                            onEvent("transfer_room_ownership_success")
                            viewModel.ownershipTransferred.value = true
                        }
                    } catch (e: Exception) {
                        viewModel.ownershipTransferred.value = false
                    }
                }
            },
            onFailure = {
                onEvent("error_transfer_room_ownership")
                viewModel.ownershipTransferred.value = false
            }
        )
    }
}
