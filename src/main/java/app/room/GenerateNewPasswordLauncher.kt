package app.room

import androidx.core.os.bundleOf
import app.tracker.create.AnalyticsValues

/**
 * Requests a new room password remotely; the result is exposed only as true or false in
 * passwordGenerated, with one analytics event per outcome.
 */
class GenerateNewPasswordLauncher(
    private val viewModel: RoomInfoDialogFragmentViewModel,
    private val roomId: String,
) {

    suspend fun invoke() {

        // Logs the given event with a "value" parameter through the analytics client
        val onEvent: (String) -> Unit = { eventName ->
            viewModel.analytics.a.b(null, eventName, bundleOf(Pair("value", AnalyticsValues.intToString(viewModel.analytics, "analytics", 1, "value"))), false, true, null)
        }

        // Nothing is stored locally here, so success depends solely on the remote callback.
        viewModel.firestoreRepo.generateNewPassword(roomId,
            onSuccess = {
                onEvent("new_room_password")
                viewModel.passwordGenerated.value = true
            },
            onFailure =  {
                onEvent("error_new_room_password")
                viewModel.passwordGenerated.value = false
            }
        )
    }
}
