/*
 * Holds the interval options offered for a tracker and pushes the selected one to observers
 * through LiveData. A save runs on the IO dispatcher after a half-second wait and writes the
 * interval through the database repo. On success it logs an analytics event, marks the matching
 * option selected and posts the saved flag; on failure it logs an error event only.
 */
package ui.tracker.frequency

import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.datasource.repo.FirebaseDatabaseRepo
import app.datasource.repo.SharedPreferenceRepo
import app.model.TrackerItem
import app.presets.PresetOptions
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LocationFrequencyViewModel(private val analytics: FirebaseAnalytics,
                                         @JvmField val preferences: SharedPreferenceRepo,
                                         private val database: FirebaseDatabaseRepo
) : ViewModel() {



    /**
     * Built once per view model; selection is changed in place on these items, so the same list
     * instance is reposted on every selection.
     */
    val frequencies = PresetOptions.intervalOptions.map { (label, frequency) ->

        TrackerItem(label, frequency = frequency, selected = false)
    }


    val frequenciesLiveData = MutableLiveData<List<TrackerItem>>()
    val pickedFrequencyLiveData = MutableLiveData<Long>()
    val upgradeRequiredLiveData = MutableLiveData(false)
    val savedLiveData = MutableLiveData(false)

    fun setLocationFrequency(trackerId: String, value: Long, reportSaved: Boolean) {

        CoroutineScope(Dispatchers.IO).launch {
            delay(500)
            fun logEvent(eventName: String) {
                // The interval is sent as a string under the key "value".
                analytics.logEvent(eventName, bundleOf("value" to value.toString()))
            }
            database.setUpdateTime(trackerId, value, {
                logEvent("location_update_time")
                selectFrequency(value)
                // With reportSaved this flags the update as complete. Without it the flag is reset
                // to false.
                savedLiveData.postValue(reportSaved)
            }, {
                logEvent("error_location_update_time")

            })
        }
    }

    /** The room's interval as the room screen last received it: marks it as the selected one. */
    fun setUpdateTime(time: Long) = selectFrequency(time)

    fun selectFrequency(frequency: Long) {
        // Every item whose frequency equals the value is marked; if none match, all items end up
        // unselected.
        frequencies.forEach { it.selected = it.frequency == frequency }
        frequenciesLiveData.postValue(frequencies)
    }
}
