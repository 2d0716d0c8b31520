/*
 * Logs the given event name to analytics with a bundle whose "value" is always 1.
 */
package app.tracker

import android.os.Bundle

class StartUpAnalyticsLogger(private val viewModel: TrackerViewModel): Function1<String, Unit> {
    override fun invoke(eventName: String) {
        viewModel.analytics.logEvent(eventName, Bundle().apply { putInt("value", 1) })
    }
}
