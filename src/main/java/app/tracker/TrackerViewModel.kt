/*
 * Holds the state behind a room's map screen: the member and pin markers, flags about the current
 * room and user, and many LiveData fields that the screen observes to open dialogs, move the
 * camera or close itself. Most methods only write a value into one of these LiveData fields, and
 * the injected repositories do the storage work. Leaving runs in two chained steps: the
 * databaseRepo step starts only from the firestoreRepo step's success callback, and
 * leaveRoomSuccess starts only from the databaseRepo step's success callback. currentTracker is
 * lateinit and must be assigned before leaveTracker, confirmLeaveRoom or listenToTrackerUpdates
 * runs.
 */
package app.tracker

import android.location.Location
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ads.AdColonyHelper
import app.datasource.repo.FirebaseAuthRepo
import app.datasource.repo.FirebaseDatabaseRepo
import app.datasource.repo.FirestoreRepo
import app.datasource.repo.MessageRepository
import app.datasource.repo.SharedPreferenceRepo
import app.datasource.repo.StartUpRoomRepo
import app.model.RoomEntity
import app.model.Tracker
import app.model.UserLocation
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mapmarkers.MinoDorMarkerModel
import mapmarkers.CustomMapMarker
import mapmarkers.CustomMapMarkerOptions
import mapmarkers.CustomPlaceMapMarker
import mapmarkers.CustomPlaceMapMarkerOption
import app.util2.LocationUtils
import kotlin.math.abs

/**
 * analytics and unreadRepo are public so the leaveRoomSuccess extension can reach them.
 * firebaseAuthRepo is not kept as a field; it is read once to fill currentUserId.
 */
class TrackerViewModel(
    @JvmField
    val analytics: FirebaseAnalytics,
    @JvmField
    val databaseRepo: FirebaseDatabaseRepo,
    @JvmField
    val firestoreRepo: FirestoreRepo,
    firebaseAuthRepo: FirebaseAuthRepo,
    @JvmField
    val unreadRepo: MessageRepository,
    @JvmField
    val prefsRepo: SharedPreferenceRepo,
    @JvmField
    val startUpRepo: StartUpRoomRepo
) : ViewModel() {
    @JvmField
    var isOwnerView = false
    @JvmField
    var selectedPinOwner: String? = null
    @JvmField
    var userName: String? = null
    @JvmField
    var canDeleteSelected = false
    @JvmField
    var isSearchMarkerSelected: Boolean = false
    /**
     * Set to true when leaveTracker starts. Only the failure path sets it back to false, so after
     * a successful leave it stays true.
     */
    @JvmField
    var isLeaving: Boolean = false
    @JvmField
    var isRoomUnavailable: Boolean = false
    @JvmField
    var searchMarker: Marker? = null
    @JvmField
    var isTrackingEnabled: Boolean = false
    /**
     * Held here until onActionConfirmed hands it to actionLive.
     */
    @JvmField
    var pendingAction: (() -> Unit)? = null
    @JvmField
    var adHelper: AdColonyHelper? = null
    /**
     * When this is null, formatDistance and updateMarkerSnippet produce an empty distance text.
     */
    @JvmField
    var lastLocation: Location? = null
    @JvmField
    var sharesLocation: Boolean? = null

    /**
     * Falls back to "" when there is no signed-in user. In that case owner and marker-id
     * comparisons match only entries whose id is also empty.
     */
    @JvmField
    val currentUserId: String = firebaseAuthRepo.getCurrentUserId() ?: ""
    @JvmField
    val markers: MutableList<CustomMapMarker> = mutableListOf()
    @JvmField
    val pinMarkers: MutableList<CustomPlaceMapMarker> = mutableListOf()
    @JvmField
    val newMemberMarkersLive = MutableLiveData<List<CustomMapMarkerOptions>>()

    @JvmField
    val searchMarkerLive = MutableLiveData<MarkerOptions>()
    @JvmField
    val newPinMarkersLive = MutableLiveData<List<CustomPlaceMapMarkerOption>>()
    @JvmField
    val leftRoomLive = MutableLiveData(false)
    @JvmField
    val leaveFailedLive = MutableLiveData(false)
    @JvmField
    val mapTypeLive = MutableLiveData<Int>()
    @JvmField
    val roomUnavailableLive = MutableLiveData(false)
    @JvmField
    val finishLive = MutableLiveData(false)
    @JvmField
    val menuChangedLive = MutableLiveData<Boolean>()
    @JvmField
    val cameraTargetLive = MutableLiveData<Pair<Double, Double>>()
    @JvmField
    val isSharingLive = MutableLiveData(false)
    @JvmField
    val locationEnabledLive = MutableLiveData(false)
    @JvmField
    val roomInfoChangedLive = MutableLiveData<Boolean?>()
    @JvmField
    val roomNameChangedLive = MutableLiveData(false)
    @JvmField
    val userStateChangedLive = MutableLiveData(false)
    @JvmField
    val leaveConfirmLive = MutableLiveData<Boolean>()
    @JvmField
    val dialogLive = MutableLiveData<Boolean?>()
    @JvmField
    val ownerInactiveLive = MutableLiveData<Boolean?>()
    @JvmField
    val publicKeysLive = MutableLiveData<Map<String, String>?>()
    @JvmField
    val openZonesLive = MutableLiveData(false)
    @JvmField
    val closeDrawerLive = MutableLiveData(false)
    @JvmField
    val locationFrequencyLive = MutableLiveData<Long?>()
    @JvmField
    val watchUnreadLive = MutableLiveData(false)
    @JvmField
    val trafficEnabledLive = MutableLiveData<Boolean?>()
    @JvmField
    val startAdminServiceLive = MutableLiveData(false)
    @JvmField
    val actionLive = MutableLiveData<(() -> Unit)?>()
    @JvmField
    val pinDeletedLive = MutableLiveData<Boolean?>()
    @JvmField
    val sharingSetLive = MutableLiveData<Boolean?>()
    @JvmField
    val sharesLocationLive = MutableLiveData<Boolean?>()
    @JvmField
    val openMessagesLive = MutableLiveData(false)
    @JvmField
    val exitRoomLive = MutableLiveData(false)
    @JvmField
    val namesLive = MutableLiveData<Map<String, String>?>()
    @JvmField
    val memberMarkersLive = MutableLiveData<List<MinoDorMarkerModel>>()
    @JvmField
    val pinMarkersLive = MutableLiveData<List<MinoDorMarkerModel>>()
    @JvmField
    val updateTimeLive = MutableLiveData<Long>()
    @JvmField
    val nameMissingLive = MutableLiveData(false)
    @JvmField
    val photoLive = MutableLiveData<String?>()
    @JvmField
    val myLocationEnabledLive = MutableLiveData<Boolean?>()
    @JvmField
    val openHistoryLive = MutableLiveData(false)
    /**
     * Holds the remover returned by observeTrackerUsers. listenToTrackerUpdates invokes it before
     * subscribing again, so only one listener stays active.
     */
    @JvmField
    var stopUsersListener: (() -> Unit)? = null
    /** Set by the location permission dialog once both location permissions are granted. */
    @JvmField
    val locationGranted = MutableLiveData<Boolean?>()

    /**
     * The query is bound to the user id read at construction and does not follow later sign-ins.
     */
    @JvmField
    val roomsLive: LiveData<List<RoomEntity>> = startUpRepo.dao.getRooms(currentUserId)

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var currentTracker: Tracker
    @JvmField
    var zoomLevel = 0f
    @JvmField
    var selectedMarker: CustomPlaceMapMarker? = null
    @JvmField
    val markerAvatarLive = MutableLiveData<Pair<Marker, UserLocation>>()
    @JvmField
    val pinIconLive = MutableLiveData<Triple<Int, Int, (BitmapDescriptor) -> Unit>>()
    @JvmField
    val copiedTextLive = MutableLiveData<String>()

    /**
     * The leave callbacks run on this Main-dispatcher scope, so their LiveData .value writes
     * happen on the main thread, as setValue requires.
     */
    val viewModelScope = CoroutineScope(Dispatchers.Main)
    @JvmField
    val ioScope = CoroutineScope(Dispatchers.IO)
    @JvmField
    var defaultLocation: LatLng = LatLng(0.toDouble(), 0.toDouble())

    /**
     * Clears the stored room private key each time a view model is created. apply() writes the
     * change asynchronously.
     */
    init {
        prefsRepo.editor.putString("current room private key", null)
        prefsRepo.editor.apply()
    }

    /**
     * Uses the first marker whose user id equals currentUserId. If there is no such marker, the
     * result is (null, null).
     */
    fun getMyKeys(): Pair<String?, String?> =
        markers.filter { it.userLocation.id == currentUserId }
            .takeIf { it.isNotEmpty() }?.let { myMarkers ->
                myMarkers[0].userLocation.let { it.encryptedPrivateKey to it.publicKey }
            } ?: (null to null)

    fun getMyPlaces(): List<UserLocation.Place> =
        pinMarkers.filter { it.userLocation.id == currentUserId }.map { it.place }

    /**
     * The arguments follow formatDistanceKm's order (lat1, lat2, lng1, lng2). Without a
     * lastLocation the result is "".
     */
    fun formatDistance(place: UserLocation.Place): String =
        lastLocation?.let {
            "%s away".format(formatDistanceKm(it.latitude, place.lat, it.longitude, place.lng))
        } ?: ""

    fun leaveTracker() {
        isLeaving = true
        val id = currentTracker.id
        val owner = currentTracker.owner

        val leaveFailure: () -> Unit = {
            isLeaving = false
            analytics.logEvent("leave_room_failed", bundleOf("value" to 1L))
            leaveFailedLive.value = true
        }
        // leaveRoomSuccess is a suspend function, so a plain callback has to launch a coroutine to
        // call it.
        val leaveSuccess = { viewModelScope.launch { leaveRoomSuccess(id) } }

        viewModelScope.launch {
            // An owner who leaves passes true to both repositories (disable in the firestoreRepo
            // call, the first argument in the databaseRepo call). A member who is not the owner
            // passes false.
            val isOwner = currentUserId == owner
            firestoreRepo.leaveTracker(
                disable = isOwner,
                trackerId = id,
                onSuccess = {
                    viewModelScope.launch {
                        // This step runs only after the firestoreRepo step succeeds. If either
                        // step fails, leaveFailure resets isLeaving and sets leaveFailedLive.
                        databaseRepo.leaveTracker(isOwner, id, { leaveSuccess() }, { leaveFailure() })
                    }
                },
                onFailure = { leaveFailure() }
            )
        }
    }

    fun updateMarkerSnippet(
        marker: Marker,
        location: UserLocation
    ) {
        // abs turns a lastTime in the future into a positive gap rather than a negative one.
        val delta = abs(System.currentTimeMillis() - location.lastTime)
        // The largest unit wins, and "s" is added only when the count is above 1. For example,
        // 7,500,000 ms reaches the hour branch as 7,500,000 / 3,600,000 = 2, giving "2 hrs ago".
        // 90,000 ms gives "1 min ago", and anything under 1,000 ms gives "0 sec ago".
        val timeAgo: String = when {
            delta >= 86_400_000L -> "%s %s%s".format(delta / 86_400_000L, "day", if (delta / 86_400_000L > 1L) "s" else "")
            delta >= 3_600_000L -> "%s %s%s".format(delta / 3_600_000L, "hr", if (delta / 3_600_000L > 1L) "s" else "")
            delta >= 60_000L -> "%s %s%s".format(delta / 60_000L, "min", if (delta / 60_000L > 1L) "s" else "")
            delta < 1_000L -> "0 sec"
            else -> "%s %s%s".format(delta / 1_000L, "sec", if (delta / 1_000L > 1L) "s" else "")
        } + " ago"

        val distance: String = lastLocation?.let {
            "%s away".format(formatDistanceKm(location.lat, it.latitude, location.lng, it.longitude))
        } ?: ""

        val shareState = if (location.shareLocation) "ON" else "OFF"
        // This produces text such as "2 hrs ago , 1.5 km away , ON". Without lastLocation the
        // middle part is empty: "2 hrs ago ,  , ON".
        marker.setSnippet("%s , %s , %s".format(timeAgo, distance, shareState))
        // Re-open the info window so the new snippet is shown
        marker.hideInfoWindow()
        // The info window is hidden first and then shown, so it redraws with the new snippet.
        marker.showInfoWindow()
    }

    /**
     * Zoom is fixed at 18, and the title shows the coordinates to three decimals, so (12.34567,
     * 8.9) becomes "(12.346, 8.900)". canDeleteSelected is cleared because this marker is a search
     * result.
     */
    fun showLocation(lat: Double, lng: Double) {
        val latLng = LatLng(lat, lng)
        canDeleteSelected = false
        zoomLevel = 18.0F
        searchMarkerLive.value = MarkerOptions()
            .position(latLng)
            .title("(%.3f, %.3f)".format(lat, lng))
        locationEnabledLive.value = true
        closeDrawerLive.value = true
    }

    fun confirmLeaveRoom() {
        // Set to true exactly when the current user owns the room. Observers still receive false
        // for any other member.
        leaveConfirmLive.value = currentTracker.owner == currentUserId
    }

    fun buildMarkerList() {
        // A null marker title or snippet becomes "", and the icon is taken from the stored
        // MarkerOptions.
        memberMarkersLive.value = markers.map {
            val position = it.marker.position
            MinoDorMarkerModel(
                it.marker.title ?: "",
                it.marker.snippet ?: "",
                position.latitude,
                position.longitude,
                it.markerOptions.icon
            )
        }
    }

    /**
     * Follows the members of the current room; each new list goes through OwnerInactivityChecker,
     * which then updates the markers and pins. A listener from an earlier call is removed first.
     */
    fun listenToTrackerUpdates() {
        stopUsersListener?.invoke()
        // OwnerInactivityChecker receives each member list. The trailing lambda is left empty.
        stopUsersListener = databaseRepo.observeTrackerUsers(currentTracker.id, OwnerInactivityChecker(this)) {}
    }

    /**
     * Answer of the owner-inactive notice: offers to leave the room, through the same confirmation
     * as the leave menu item.
     */
    fun onOwnerInactive() {
        confirmLeaveRoom()
    }

    /**
     * The "exit" of the location dialogs: sharing stops and the room screen closes, as when the
     * room is not available.
     */
    fun exitRoom() {
        // postValue lets this be called from any thread; the value reaches observers later on the
        // main thread.
        exitRoomLive.postValue(true)
    }

    fun closeDrawer() {
        closeDrawerLive.value = true
    }

    fun copyText(text: String) {
        copiedTextLive.value = text
    }

    /** The room screen's confirmation dialog was answered: the action waiting on it runs. */
    fun onActionConfirmed() {
        // Publishes the stored pendingAction. setPendingAction instead publishes its argument
        // directly and does not touch the pendingAction field.
        actionLive.value = pendingAction
    }

    // Named apart from the setter of the pendingAction property, which has the same JVM signature.
    @JvmName("postPendingAction")
    fun setPendingAction(action: (() -> Unit)?) {
        actionLive.value = action
    }

    fun showDialog() {
        dialogLive.value = true
    }

    fun isSignedIn(): Boolean = prefsRepo.isSignedIn()

    fun moveCamera(lat: Double, lng: Double) {
        moveCamera(lat, lng, null)
    }

    fun moveCamera(lat: Double, lng: Double, zoom: Float?) {
        // A null zoom keeps the previous zoomLevel. The zoom is set before the camera target so
        // that an observer reacting to cameraTargetLive already sees the new zoom.
        zoomLevel = zoom ?: zoomLevel
        cameraTargetLive.value = lat to lng
    }

    /**
     * The value is rounded to two decimals, and the fraction is dropped only when it is all zeros.
     * So 1.50 stays "1.50 km" while 3.00 becomes "3 km". The " km" suffix is appended as is.
     */
    fun formatDistanceKm(lat1: Double, lat2: Double, lng1: Double, lng2: Double): String {
        val dist = "%.2f".format(LocationUtils.haversineDistance(lat1, lat2, lng1, lng2))
        val parts = dist.split(".")
        val formatted = if (parts.size > 1 && parts[1].toInt() > 0) "${parts[0]}.${parts[1]}" else parts[0]
        return "$formatted km"
    }

}
