package app.tracker

import android.os.Bundle

class StartUpAnalyticsLogger(private val viewModel: TrackerViewModel): Function1<String, Unit> {
    override fun invoke(string: String) {
        // Every event is logged with a fixed "value" of 1; only the event name varies.
        viewModel.analytics.logEvent(string, Bundle().apply { putInt("value", 1) })
    }
}
