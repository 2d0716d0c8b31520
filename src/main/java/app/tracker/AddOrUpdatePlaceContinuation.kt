package app.tracker

import androidx.core.os.bundleOf
import app.tracker.create.AnalyticsValues
import kotlinx.coroutines.CoroutineScope

/**
 * Encapsulates the continuation for adding or updating a place in the tracker.
 * It handles success and error scenarios by logging analytics events and, on success,
 * setting the view model's pending action.
 *
 * @property latitude The latitude of the place to add or update. Defaults to the viewModel's default latitude if null.
 * @property viewModel The TrackerViewModel instance.
 * @property longitude The longitude of the place to add or update. Defaults to the viewModel's default longitude if null.
 * @property name The name of the place.
 * @property address The address of the place.
 * @property description The description of the place.
 * @property radius The radius of the place.
 * @property onSuccess A callback to be invoked upon successful addition or update.
 */
class AddOrUpdatePlaceContinuation(
        private val latitude: Double?,
        private val viewModel: TrackerViewModel,
        private val longitude: Double?,
        private val name: String?,
        private val address: String,
        private val description: String,
        private val radius: Int,
        private val onSuccess: (() -> Unit)?
) : suspend (CoroutineScope) -> Unit {

    /**
     * Adds or updates a place in the database.
     *
     * It determines the latitude and longitude to use (provided or defaults from the ViewModel).
     * It then calls the `databaseRepo`'s `addOrUpdatePlace` method, passing in success and error handlers.
     * The success handler invokes the `onSuccess` callback, logs an analytics event
     * and sets the pending action to `IgnoreAction`.
     * The error handler logs an analytics event.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // A null latitude or longitude falls back to the view model's default location, each
        // coordinate on its own, so a place can mix a given latitude with the default longitude.
        val latitudeToSet = latitude ?: viewModel.defaultLocation.latitude
        val longitudeToSet = longitude ?: viewModel.defaultLocation.longitude

        // One logger is shared by both handlers, so success and failure events go out with the
        // same extra parameter.
        val analyticsEventLogger = AnalyticsEventLogger(viewModel)
        val addPinSuccessHandler = AddPinSuccessHandler(onSuccess, analyticsEventLogger, viewModel)
        val addPinErrorHandler = AddPinErrorHandler(analyticsEventLogger)

        // Completion is reported only through the two handlers; nothing here waits on or inspects
        // the outcome, so any follow-up work belongs in them.
        viewModel.databaseRepo.addOrUpdatePlace(
                name,
                address,
                description,
                latitudeToSet,
                longitudeToSet,
                radius,
                addPinSuccessHandler,
                addPinErrorHandler
        )
    }

    /**
     * Logs analytics events related to adding or updating a place.
     *
     * @property viewModel The TrackerViewModel instance.
     */
    private class AnalyticsEventLogger(private val viewModel: TrackerViewModel) : (String) -> Unit {
        /**
         * Logs an analytics event with the given event name and a common parameter.
         *
         * @param eventName The name of the event to log.
         */
        override fun invoke(eventName: String) {
            // Every event carries a "value" parameter built the same way, whatever the event name.
            viewModel.analytics.logEvent(
                    eventName,
                    bundleOf("value" to AnalyticsValues.intToString(viewModel.analytics, "analytics", 1, "value"))
            )
        }
    }

    /**
     * Handles the success scenario when adding or updating a place.
     *
     * @property onSuccess The optional callback to invoke on success.
     * @property onMessage Logs the analytics event for the added pin.
     * @property viewModel The TrackerViewModel instance, used to set the pending action.
     */
    private class AddPinSuccessHandler(
            private val onSuccess: (() -> Unit)?,
            private val onMessage: (String) -> Unit,
            private val viewModel: TrackerViewModel
    ) : () -> Unit {
        /**
         * Handles the success scenario. It invokes the optional success callback, logs the
         * success event, and sets the pending action in the ViewModel.
         */
        override fun invoke() {
            // The caller's callback runs before the event is logged and before the pending action
            // is reset, so it still sees the old pending action.
            onSuccess?.invoke()
            onMessage("update_add_pin_added")
            // Clearing the pending action happens only on success; after an error the previous
            // action stays in place.
            viewModel.pendingAction = IgnoreAction.INSTANCE
        }
    }

    /**
     * Handles the error scenario when adding or updating a place.
     *
     * @property onMessage Logs the analytics event for the failure.
     */
    private class AddPinErrorHandler(private val onMessage: (String) -> Unit) : (Exception) -> Unit {
        /**
         * Handles the error scenario. It logs an error analytics event.
         *
         * @param exception The exception that occurred.
         */
        override fun invoke(exception: Exception) {
            // The exception itself is not logged or rethrown; only a fixed event name is recorded.
            onMessage("error_update_add_pin")
        }
    }
}
