/*
 * Reacts to the tracker screen's LiveData values, with one Observer class serving many streams,
 * each selected by an index. Each handler casts the value to its expected type and usually resets
 * its LiveData to null or false before acting. That reset makes the value a one-shot event, so
 * redelivery to a new observer does nothing. The handlers then drive the activity, showing
 * dialogs, editing the map, using the clipboard or starting a service. They share the view model's
 * flags and collections, such as isLeaving, isRoomUnavailable, markers and searchMarker.
 */
package app.tracker

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.TypedValue
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.Observer
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import app.util2.LocationUtils.avatarUrl
import app.util2.LocationUtils.loadImageFromUrl
import app.locationevent.LocationEventDialogFragment
import mapmarkers.CustomMapMarker
import mapmarkers.CustomMapMarkerOptions
import valnotia.studios.papanam.R
import valnotia.studios.papanam.ui.tracker.tracker.TrackerActivity
import valnotia.studios.papanam.ui.tracker.tracker.service.ShowYourAdminService
import app.leaveroom.LeaveRoomConfirmDialog
import app.location.unavailable.LocationNotAvailableDialog
import wb.LocationSharingDialogFragment

/**
 * caseIndex must match the type carried by the observed LiveData, because a mismatch fails in the
 * handler's cast with ClassCastException; any index outside 0 to 13 falls through to the
 * member-marker handler.
 */
class TrackerObserver<T>(private val activity: TrackerActivity, private val caseIndex: Int) : Observer<T> {
    override fun onChanged(t: T) = when (caseIndex) {
        0 -> t.viewLeaveObserver()
        1 -> t.showAdObserver()
        2 -> t.myLocationObserver()
        3 -> t.roomUnavailableObserver()
        4 -> t.copyTextObserver()
        5 -> t.searchMarkerObserver()
        6 -> t.moveCameraObserver()
        7 -> t.locationNotAvailableObserver()
        8 -> t.adminServiceObserver()
        9 -> t.leaveConfirmObserver()
        10 -> t.openMessagesObserver()
        11 -> t.pinIconObserver()
        12 -> t.setMenuProfilePhotoObserver()
        13 -> t.openZonesObserver()

        else -> t.newMemberMarkersObserver()
    }

    private fun T.viewLeaveObserver() {
        // Expects a non-null Boolean; resetting to false turns the next emission into a no-op
        // until true is set again.
        if (this as Boolean) {
            activity.viewModel.leftRoomLive.value = false

            // Finishing is only queued while the room is still available.
            if (!activity.viewModel.isRoomUnavailable) activity.viewModel.actionLive.postValue(
                StopServiceAndFinishAction(activity)
            )

            // Waiting dialogs are dismissed whether or not the finish action was queued.
            activity.dismissWaitingDialogs()
        }
    }

    /**
     * A null value is ignored; otherwise actionLive is cleared and the action is wrapped as the ad
     * helper's callback, so with no adHelper the action is dropped.
     */
    @Suppress("UNCHECKED_CAST")
    private fun T.showAdObserver() {
        (this as (() -> Unit)?)?.let { action ->
            activity.viewModel.actionLive.value = null
            activity.viewModel.adHelper?.let { helper ->
                helper.callback = ForwardingCallback(action)
                helper.showInterstitial()
            }
        }
    }

    private fun T.myLocationObserver() {
        (this as Boolean?)?.let {
            activity.viewModel.myLocationEnabledLive.value = null
            // With no map yet, the event is still consumed and the setting is lost.
            activity.googleMap?.isMyLocationEnabled = it
        }
    }

    private fun T.roomUnavailableObserver() {
        // isRoomUnavailable set below is read by the leave handler, which then skips queuing the
        // finish action.
        if (this as Boolean) {
            activity.viewModel.roomUnavailableLive.value = false

            // The room-unavailable notice is only shown when the user is not leaving the room.
            if (!activity.viewModel.isLeaving) {
                activity.viewModel.isRoomUnavailable = true
                activity.viewModel.closeDrawer()
                LocationSharingDialogFragment().show(activity.supportFragmentManager, null)
            }
        }
    }

    private fun T.copyTextObserver() {
        (this as String?)?.let { text ->
            activity.viewModel.copiedTextLive.value = null

            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText("data", text)
            // The plain-text clip is labelled "data" and passed through ClipData's copy
            // constructor before becoming the primary clip.
            clipboard.setPrimaryClip(ClipData(clipData))

            Toast.makeText(
                activity, activity.getString(R.string.text_copied), Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * This handler does not clear its LiveData; it waits until both the map and the options are
     * non-null.
     */
    private fun T.searchMarkerObserver() {
        val options = this as MarkerOptions?
        val map = activity.googleMap
        if (map != null && options != null) {
            val theme = activity.theme
            val typedValue = TypedValue()
            // With resolveRefs true, typedValue.data holds the resolved primary colour used to
            // tint the search pin.
            theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)
            val pinIcon = activity.createPinIcon(R.drawable.search_as_marker_icon, typedValue.data)

            // The previous search marker is removed before the new one is stored, so repeated
            // searches replace rather than accumulate pins.
            activity.viewModel.searchMarker?.remove()
            activity.viewModel.searchMarker = map.addMarker(options.icon(pinIcon))
            val position = options.position
            activity.viewModel.moveCamera(position.latitude, position.longitude)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun T.moveCameraObserver() {
        (this as Pair<Double, Double>?)?.let {
            activity.viewModel.cameraTargetLive.value = null
            // The pair is read as latitude first, longitude second, and zoomed to the view model's
            // zoomLevel.
            val latLng = LatLng(it.first, it.second)
            val update = CameraUpdateFactory.newLatLngZoom(latLng, activity.viewModel.zoomLevel)
            activity.googleMap?.moveCamera(update)
        }
    }

    private fun T.locationNotAvailableObserver() {
        (this as Boolean?)?.let {
            activity.viewModel.locationEnabledLive.value = null

            // true closes every fragment carrying the dialog tag, false shows the dialog under
            // that same tag, so the removal can find all copies shown before.
            if (it) {
                val fragmentManager = activity.supportFragmentManager
                val list = fragmentManager.fragments.filter { fragment ->
                    fragment.tag == "Location Not Available Dialog Fragment"
                }

                list.forEach { fragment ->
                    fragmentManager.beginTransaction().remove(fragment)
                        .commit()
                }
            } else {
                LocationNotAvailableDialog().show(
                    activity.supportFragmentManager, "Location Not Available Dialog Fragment"
                )
            }
        }
    }

    private fun T.adminServiceObserver() {
        if (this as Boolean) {
            activity.viewModel.startAdminServiceLive.value = false

            // The admin service is not started while the user is leaving the room.
            if (!activity.viewModel.isLeaving) {
                activity.startService(Intent(activity, ShowYourAdminService::class.java))
            }
        }
    }

    private fun T.leaveConfirmObserver() {
        (this as Boolean?)?.let {
            activity.viewModel.leaveConfirmLive.value = null
            // true shows the dedicated leave dialog, false shows a generic alert carrying the
            // confirm_leave_room text with LeaveRoomAction as its action.
            if (it) LeaveRoomConfirmDialog().show(activity.supportFragmentManager, null) else openAlertDialog(
                viewModelStoreOwner = activity,
                fragmentManager = activity.supportFragmentManager,
                message = activity.getString(R.string.confirm_leave_room),
                action = LeaveRoomAction(activity)
            )
        }
    }


    private fun T.openMessagesObserver() {
        if (this as Boolean) {
            activity.viewModel.openMessagesLive.value = false
            activity.openMessage()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun T.pinIconObserver() {
        (this as Triple<Int, Int, (BitmapDescriptor) -> Unit>?)?.let {
            activity.viewModel.pinIconLive.value = null
            // The triple is drawable resource, colour and callback; the built pin icon is handed
            // straight to the callback.
            it.third(activity.createPinIcon(it.first, it.second))
        }
    }

    /**
     * Does not reset its LiveData; the photo view is looked up in header 0 and the !! throws if it
     * is missing.
     */
    private fun T.setMenuProfilePhotoObserver() {
        (this as String?)?.let { string ->
            val target = activity.roomMenuNavigationView.getHeaderView(0).findViewById<ImageView>(
                R.id.userProfilePhotoImageView
            )
            loadImageFromUrl(activity, target!!, avatarUrl(string))
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun T.newMemberMarkersObserver() {
        (this as List<CustomMapMarkerOptions>?)?.let { list ->
            activity.viewModel.newMemberMarkersLive.value = null
            // If the map is null, the list is already cleared and these markers are never added.
            activity.googleMap?.let { map ->
                list.forEach {
                    val options = it.markerOptions
                    val userLocation = it.userLocation

                    // Each marker is added and registered in viewModel.markers right away, while
                    // its avatar icon is created later through BitmapAssignAction.
                    val marker = map.addMarker(options)!!
                    val customMarker = CustomMapMarker(userLocation, marker, it.markerOptions)
                    activity.viewModel.markers.add(customMarker)

                    val action = BitmapAssignAction(options, customMarker, map)
                    activity.createMarkerIcon(action, getAvatarURL(userLocation.photoString), userLocation.hue)
                }
                // The marker list is rebuilt once, after the whole batch has been added.
                activity.viewModel.buildMarkerList()
            }
        }
    }

    /**
     * The seed is wrapped as "a" + seed + "a" and URI-encoded into the template, so "x y" becomes
     * "ax%20ya".
     */
    private fun getAvatarURL(randString: String): String =
        "https://avatars.dicebear.com/api/avataaars/%s.svg".format(Uri.encode("a" + randString + "a"))

    private fun T.openZonesObserver() {
        // Resets to false first, then opens the location event dialog without a tag.
        if (this as Boolean) {
            activity.viewModel.openZonesLive.value = false
            LocationEventDialogFragment().show(activity.supportFragmentManager, null)
        }
    }
}
