package changephoto

import androidx.core.os.bundleOf
import app.tracker.create.AnalyticsValues

class SetPhotoCoroutine(
    private val viewModel: ChangePhotoViewModel,
    private val roomId: String,
    private val photoPath: String
) {
    /**
     * Either callback logs its own analytics event before publishing the result, so each outcome
     * is logged once per attempt.
     */
    suspend operator fun invoke() {

        // log event
        val logEvent: (String) -> Unit =  {
            viewModel.analytics.logEvent(
                it,
                bundleOf("value" to AnalyticsValues.TRACKER)
            )
        }

        // initialize callback success
        val onSuccess: () -> Unit = {
            // log event
            logEvent("change_photo")

            viewModel.photoUpdated.j(true)
        }

        // initialize callback failure
        val onFailure: (Exception) -> Unit = {
            // log event
            logEvent("change_photo_failed")

            viewModel.photoUpdated.j(false)
        }

        // set photo
        viewModel.databaseRepo.setPhotoString(roomId, photoPath, onSuccess, onFailure)
    }
}
