package minodor

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.datasource.repo.FirebaseDatabaseRepo
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent

typealias MinoDorDialogFragmentViewModel = LocationEventViewModel

/**
 * The add/edit zone dialog: where the pin is (latitude, longitude), its radius in metres (type),
 * whether the zone is enabled, the camera and map type, and the results the dialog observes.
 */
class LocationEventViewModel(
    @JvmField val analytics: FirebaseAnalytics,
    @JvmField val repo: FirebaseDatabaseRepo
) : ViewModel() {
    @JvmField var trackerId: String = ""
    @JvmField var id: String? = null

    @JvmField var mapType = 1
    @JvmField var needsInitialLocation = true

    @JvmField var initialLatitude = 0.0
    @JvmField var initialLongitude = 0.0
    @JvmField var latitude = 0.0
    @JvmField var longitude = 0.0
    @JvmField var cameraLatitude = 0.0
    @JvmField var cameraLongitude = 0.0
    @JvmField var cameraZoom = 15F

    // The zone radius in metres
    @JvmField var type = 30
    @JvmField var eventEnabled = true

    @JvmField val moveCameraLive = MutableLiveData(false)
    @JvmField val textCopiedLive = MutableLiveData(false)
    @JvmField val radiusLive = MutableLiveData<Int?>()
    @JvmField val saveResultLive = MutableLiveData<Boolean?>()
    @JvmField val deleteResult = MutableLiveData<Boolean?>()

    var zoneRadius: Int
        get() = type
        set(value) {
            type = value
        }

    var enabled: Boolean
        get() = eventEnabled
        set(value) {
            eventEnabled = value
        }

    val addEventResult get() = saveResultLive
    val deleteEventResult get() = deleteResult
    val copyResult get() = textCopiedLive

    /** Adds the zone (null id) or updates it, posting the outcome to saveResultLive. */
    suspend fun addOrUpdate(eventId: String?, name: String) {
        repo.addOrUpdateLocationEvent(
            eventId, trackerId, name, latitude, longitude, type, eventEnabled,
            {
                saveResultLive.postValue(true)
                analytics.logEvent("add_update_location_events_success") { param("value", 1L) }
            },
            {
                saveResultLive.postValue(false)
                analytics.logEvent("add_update_location_events_failed") { param("value", 1L) }
            }
        )
    }

    /** Deletes the zone, posting the outcome to deleteResult. */
    suspend fun delete(eventId: String) {
        repo.deleteLocationEvent(trackerId, eventId, { deleteResult.postValue(true) }, { deleteResult.postValue(false) })
    }
}
