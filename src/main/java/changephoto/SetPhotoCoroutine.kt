/*
 * Saves a room's photo string through the view model's database repo and reports the result.
 * Success logs change_photo and posts true to photoUpdated; failure logs change_photo_failed and
 * posts false.
 */
package changephoto

import androidx.core.os.bundleOf
import app.tracker.create.AnalyticsValues
import kotlinx.coroutines.CoroutineScope

class SetPhotoCoroutine(
    private val viewModel: ChangePhotoViewModel,
    private val roomId: String,
    private val photoString: String
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused; this delegates to the no-argument invoke, so the same work can
     * also be run directly.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {

        // log event
        val logEvent: (String) -> Unit =  {
            viewModel.analytics.logEvent(
                it,
                bundleOf("value" to AnalyticsValues.intToString(viewModel.analytics, "analytics", 1, "value"))
            )
        }

        // initialize callback success
        val onSuccess: () -> Unit = {
            // log event
            logEvent("change_photo")

            viewModel.photoUpdated.postValue(true)
        }

        // initialize callback failure
        val onFailure: (Exception) -> Unit = {
            // log event
            logEvent("change_photo_failed")

            viewModel.photoUpdated.postValue(false)
        }

        // set photo
        viewModel.databaseRepo.setPhotoString(roomId, photoString, onSuccess, onFailure)
    }
}
