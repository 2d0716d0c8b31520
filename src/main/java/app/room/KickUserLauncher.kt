/*
 * Kicks a user from a room: the Firestore removal runs first and, on success, the database
 * deletion is launched in the view model's scope. A failure in either step logs error_kick_user
 * and posts true to kickUserFailed, while success only logs an event and posts nothing.
 */
package app.room

import androidx.core.os.bundleOf
import kotlinx.coroutines.CoroutineScope
import app.tracker.create.AnalyticsValues
import kotlinx.coroutines.launch

class KickUserLauncher(
    private val viewModel: RoomViewModel,
    private val roomId: String,
    private val userId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        // Logs the given event with a "value" parameter through the analytics client
        val onEvent: (String) -> Unit = { eventName ->
            viewModel.analytics.logEvent(eventName, bundleOf(Pair("value", AnalyticsValues.intToString(viewModel.analytics, "analytics", 1, "value"))))
        }

        // The nullable Exception parameter lets this one handler serve directly as the database
        // callback and be called with null from the Firestore callback.
        val onFailure = { _: Exception? ->
            onEvent("error_kick_user")
            viewModel.kickUserFailed.postValue(true)
        }

        viewModel.firestoreRepo.removeUserFromTracker(roomId, userId,
            onSuccess = {
                viewModel.scope.launch {
                    viewModel.databaseRepo.deleteUserFromTracker(roomId, userId,
                        onSuccess = {
                            onEvent("kick_user_success")
                        },
                        onFailure = onFailure
                    )
                }
            },
            onFailure = { onFailure(null) }
        )
    }
}
