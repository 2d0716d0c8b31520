/*
 * Transfers room ownership by calling the Firestore repository first and, only once that succeeds,
 * recording the new owner through the database repository in the view model's scope. Observers get
 * the result as true or false posted to ownershipTransferred, and analytics events mark either
 * full success or a Firestore failure.
 */
package app.room

import androidx.core.os.bundleOf
import kotlinx.coroutines.CoroutineScope
import app.tracker.create.AnalyticsValues
import kotlinx.coroutines.launch

class ChangeRoomOwnerLauncher(
    private val viewModel: RoomViewModel,
    private val roomId: String,
    private val userId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        // Logs the given event with a "value" parameter through the analytics client
        val onEvent: (String) -> Unit = { eventName ->
            viewModel.analytics.logEvent(eventName, bundleOf(Pair("value", AnalyticsValues.intToString(viewModel.analytics, "analytics", 1, "value"))))
        }


        viewModel.firestoreRepo.transferRoomOwnerShip(roomId, userId,
            onSuccess = {
                viewModel.scope.launch {
                    try {
                        // The success event and true are posted only after setRoomOwner returns
                        // without throwing.
                        viewModel.databaseRepo.setRoomOwner(roomId, userId).let {
                            onEvent("transfer_room_ownership_success")
                            viewModel.ownershipTransferred.postValue(true)
                        }
                    } catch (e: Exception) {
                        // An exception from the database step posts false but logs no error event,
                        // unlike the Firestore failure path.
                        viewModel.ownershipTransferred.postValue(false)
                    }
                }
            },
            onFailure = {
                onEvent("error_transfer_room_ownership")
                viewModel.ownershipTransferred.postValue(false)
            }
        )
    }
}
