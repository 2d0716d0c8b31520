/*
 * Saves a place, new or existing depending on placeId, through the view model's repository and
 * reports the outcome. Invoking it as a suspend function just runs execute. The success and error
 * callbacks log an analytics event and post true or false to saveResult. The location is read from
 * its Ref holder only when execute runs.
 */
package place.dialog

import androidx.core.os.bundleOf
import app.tracker.create.AnalyticsValues.intToString
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class AddOrUpdateSavedPlaceJob(
    private val viewModel: PlaceViewModel,
    private val placeId: String?,
    private val title: String,
    private val location: Ref.ObjectRef<Pair<Double, Double>>) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend fun execute() {
        val log = { eventName: String -> viewModel.analytics.logEvent(eventName, bundleOf("value" to intToString(viewModel.analytics, "analytics", 1, "value"))) }

        val onSuccess: () -> Unit = {
            log("new_place_added")

            viewModel.saveResult.postValue(true)
        }

        val onError: (Exception) -> Unit = { e ->
            log("error_new_place_added")

            viewModel.saveResult.postValue(false)
        }

        viewModel.repository.updateOrAddSavedPlaces(placeId, title, location.element.first, location.element.second, onSuccess, onError)
    }
}
