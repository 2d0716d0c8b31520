package app.tracker.changename

import android.os.Bundle

/**
 * Renames through the view model's repo and reports the outcome to analytics and nameChanged.
 */
class SetNameCoroutine(
    private val viewModel: ChangeNameDialogFragmentViewModel,
    private val newName: String,
    private val oldName: String
) {
    /**
     * Success sets nameChanged to true and failure sets it to false. Each logs its own analytics
     * event with value 1.
     */
    suspend operator fun invoke() {
        viewModel.repo.setName(
            newName = newName,
            oldName = oldName,
            completion = {
                val analytics = viewModel.analytics
                analytics.logEvent("display_name_changed", Bundle().apply { putInt("value", 1) })
                viewModel.nameChanged.value = true
            },
            error = {
                val analytics = viewModel.analytics
                analytics.logEvent("display_name_changed_failed", Bundle().apply { putInt("value", 1) })
                viewModel.nameChanged.value = false
            }
        )
    }

}
