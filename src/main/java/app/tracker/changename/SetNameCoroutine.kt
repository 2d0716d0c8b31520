package app.tracker.changename

import android.os.Bundle
import kotlinx.coroutines.CoroutineScope

/**
 * Renames through the view model's repo and reports the outcome to analytics and nameSet.
 */
class SetNameCoroutine(
    private val viewModel: ChangeNameViewModel,
    private val roomId: String,
    private val newName: String
) : suspend (CoroutineScope) -> Unit {
    /**
     * Success sets nameSet to true and failure sets it to false. Each logs its own analytics
     * event with value 1.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        // The first argument is the room id and the second the name typed in, as the caller passes them.
        viewModel.repository.setName(
            roomId,
            newName,
            {
                val analytics = viewModel.analytics
                analytics.logEvent("display_name_changed", Bundle().apply { putInt("value", 1) })
                viewModel.nameSet.postValue(true)
            },
            {
                val analytics = viewModel.analytics
                analytics.logEvent("display_name_changed_failed", Bundle().apply { putInt("value", 1) })
                viewModel.nameSet.postValue(false)
            }
        )
    }

}
