package minodor

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.datasource.repo.FirebaseDatabaseRepo
import com.google.android.gms.maps.GoogleMap
import com.google.firebase.analytics.FirebaseAnalytics
import mapmarkers.MinoDorMarkerModel

/**
 * The add/edit zone dialog (MinoDorDialogFragment), kept by the room screen so the radius sheet
 * reaches the same instance: where the pin is (latitude, longitude), its radius in metres, whether
 * the zone is enabled, the camera and map type, and the results the dialog observes.
 */
class LocationEventViewModel(
    @JvmField val analytics: FirebaseAnalytics,
    @JvmField val repo: FirebaseDatabaseRepo
) : ViewModel() {
    // The room the zone belongs to
    @JvmField var trackerId: String = ""

    /**
     * Kept here rather than in the dialog, so the choice lasts as long as this view model.
     */
    @JvmField var mapType = GoogleMap.MAP_TYPE_NORMAL

    // Set by the zones list each time it opens the dialog: the next map set-up starts afresh
    // (from the zone edited, or else from the device's location with the default radius).
    @JvmField var startAfresh = true

    // The pin, which is the zone's centre
    @JvmField var latitude = 0.0
    @JvmField var longitude = 0.0

    /**
     * Where the camera goes when moveCameraLive turns true. It is kept apart from the pin, so
     * moving the camera leaves the zone's centre alone.
     */
    @JvmField var cameraLatitude = 0.0
    @JvmField var cameraLongitude = 0.0
    /**
     * A Google Maps zoom level; larger values are closer.
     */
    @JvmField var cameraZoom = 15F

    // The zone radius in metres
    @JvmField var zoneRadius = 30
    /**
     * A new zone starts enabled.
     */
    @JvmField var eventEnabled = true

    // true asks the dialog to move its camera to cameraLatitude/cameraLongitude at cameraZoom
    @JvmField val moveCameraLive = MutableLiveData(false)
    // true once a position was copied to the clipboard
    @JvmField val textCopiedLive = MutableLiveData(false)
    // A radius typed into the radius sheet, for the seek bar
    @JvmField val radiusLive = MutableLiveData<Int?>()
    // The outcome of adding or updating the zone, null once handled
    @JvmField val saveResultLive = MutableLiveData<Boolean?>()
    // The outcome of deleting the zone, null once handled
    @JvmField val deleteResult = MutableLiveData<Boolean?>()
    // The members' markers and the room's pins, handed on by the room screen
    @JvmField val memberModels = MutableLiveData<List<MinoDorMarkerModel>?>()
    /**
     * Both lists hold null until the room screen hands them on.
     */
    @JvmField val pinModels = MutableLiveData<List<MinoDorMarkerModel>?>()
}
