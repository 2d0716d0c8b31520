/*
 * Asks the Firestore repository to generate a new password for the room and reports the outcome by
 * posting true or false to passwordGenerated, with a matching analytics event logged on each path.
 */
package app.room

import androidx.core.os.bundleOf
import kotlinx.coroutines.CoroutineScope
import app.tracker.create.AnalyticsValues

class GenerateNewPasswordLauncher(
    private val viewModel: RoomViewModel,
    private val roomId: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // Logs the given event with a "value" parameter through the analytics client
        val onEvent: (String) -> Unit = { eventName ->
            viewModel.analytics.logEvent(eventName, bundleOf(Pair("value", AnalyticsValues.intToString(viewModel.analytics, "analytics", 1, "value"))))
        }

        viewModel.firestoreRepo.generateNewPassword(roomId,
            onSuccess = {
                onEvent("new_room_password")
                viewModel.passwordGenerated.postValue(true)
            },
            onFailure =  {
                onEvent("error_new_room_password")
                viewModel.passwordGenerated.postValue(false)
            }
        )
    }
}
