package app.tracker

import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.GravityCompat
import androidx.lifecycle.Observer
import kotlinx.coroutines.launch
import mapmarkers.MinoDorMarkerModel
import mapmarkers.CustomPlaceMapMarker
import mapmarkers.CustomPlaceMapMarkerOption
import app.model.RoomEntity
import app.model.UserLocation
import com.google.android.gms.maps.model.Marker
import app.main.MainMenuClickListener
import app.ownerinactive.OwnerInactiveDialogFragment
import app.util2.LocationUtils
import locationhistory.LocationHistoryFragment
import runnables.ActivityRunnable
import valnotia.studios.papanam.R
import valnotia.studios.papanam.ui.tracker.tracker.TrackerActivity

/**
 * One observer class serves many LiveData sources; index picks the branch, so each index must be
 * registered only on a source whose value type matches that branch's cast.
 */
class TrackerActivityObserver(private val activity: TrackerActivity, val index: Int) : Observer<Any> {
    override fun onChanged(value: Any?) {
        when (index) {
            0 -> {
                // Fails fast on a null room list; unlike most branches, index 0 treats null as an
                // error rather than a reset.
                value!!

                val rooms = value as List<RoomEntity>
                val viewModel = activity.viewModel

                val runRoomMenuItem = activity.roomMenuNavigationView.menu
                        .findItem(R.id.runRoomOnStartup)
                val switch = runRoomMenuItem.actionView as SwitchCompat
                // Detaching the listener first keeps the programmatic isChecked update from firing
                // RunOnStartUpListener as if the user toggled it.
                switch.setOnCheckedChangeListener(null)
                // The switch is on only when the first stored startup room is the current tracker;
                // an empty list means off.
                switch.isChecked = rooms.isNotEmpty() && rooms[0].trackerId == viewModel.currentTracker.id
                switch.setOnCheckedChangeListener(StartUpSwitchListener(activity, switch))
                runRoomMenuItem.setOnMenuItemClickListener(MainMenuClickListener(switch, 4))
            }
            1 -> {
                if (value != null) {
                    val viewModel = activity.viewModel
                    value as Boolean

                    // Resetting the source to null consumes the event, and the null guard above
                    // then ignores that reset when it echoes back.
                    viewModel.isFollowLive.value = null
                    if (!value)
                        Toast.makeText(activity, activity.getString(R.string.deleting_pin_failed), Toast.LENGTH_SHORT)
                                .show()
                    activity.dismissWaitingDialogs()
                }
            }
            2 -> {
                // Unlike the null-guarded branches, this cast throws on null, so the source must
                // always hold a Boolean.
                value as Boolean
                if (value) {
                    val viewModel = activity.viewModel
                    // Writing false back makes the event one-shot; the false echo skips the body.
                    viewModel.leaveFailedLive.value = false
                    if (!viewModel.isSharing)
                        Toast.makeText(activity,
                                activity.getString(R.string.failed_leaving_tracker),
                                Toast.LENGTH_SHORT).show()
                    activity.dismissWaitingDialogs()
                }
            }
            3 -> {
                value?.let {
                    val viewModel = activity.viewModel
                    viewModel.errorLive.value = null
                    // googleMap may still be null before the map is ready, in which case the map
                    // type is dropped rather than queued.
                    activity.googleMap?.mapType = value as Int
                    viewModel.showProgress()
                }
            }
            4 -> {
                value as Boolean
                if (value) {
                    val viewModel = activity.viewModel
                    viewModel.unreadRepo.source.getById("${viewModel.currentTracker.id}:${viewModel.currentUserId}")
                            .observe(activity, TrackerListObserver(viewModel, viewModel.currentTracker.id,
                                    RunOnUiBooleanAction(activity)))
                }
            }
            5 -> {
                value as Boolean
                if (value) {
                    val viewModel = activity.viewModel
                    viewModel.isConnectedLive.value = false
                    activity.finish()
                }
            }
            6 -> {
                value?.let {
                    val viewModel = activity.viewModel
                    // Clearing the source before adding pins keeps the same list from being added
                    // twice when the observer fires again.
                    viewModel.markerListLive.value = null
                    activity.googleMap?.apply {
                        for (marker in value as List<CustomPlaceMapMarkerOption>) {
                            val icon = activity.createPinIcon(LocationUtils.resolvePinIcon(marker.place.icon),
                                    LocationUtils.hsvToRgb(marker.userLocation.hue))
                            marker.options.icon(icon)

                            // addMarker is asserted non-null; a null here throws and stops the
                            // remaining markers from being added.
                            val pin = addMarker(marker.options)!!
                            viewModel.trackerMarkers += CustomPlaceMapMarker(marker.userLocation, marker.place,
                                    pin, marker.options)
                        }

                        // The pending list is rebuilt from every tracked marker, not just this
                        // batch, and missing title or snippet become empty strings.
                        viewModel.pendingListLive.postValue(viewModel.trackerMarkers.map {
                            val position = it.marker.position
                            MinoDorMarkerModel(
                                    it.marker.title ?: "",
                                    it.marker.snippet ?: "",
                                    position.latitude,
                                    position.longitude,
                                    it.markerOptions.icon)
                        })
                    }
                }
            }
            7 -> {
                value as Boolean
                if (value) {
                    activity.viewModel.isOwnerLive.value = false
                    activity.invalidateOptionsMenu()
                }
            }
            8 -> {
                value as Boolean
                if (value) {
                    activity.viewModel.isExpandedLive.value = false
                    activity.stopService(activity.createServiceIntent())
                    activity.finish()
                }
            }
            9 -> {
                value?.let {
                    val viewModel = activity.viewModel
                    viewModel.selectedLive.value = null
                    // Only the second element of the pair is read here; the whole pair is passed
                    // on to the avatar callback.
                    val selected = value as Pair<*, UserLocation>
                    val user = selected.second

                    activity.loadAvatar(BitmapPairUpdater(selected as Pair<Marker, UserLocation>),
                            String.format("https://avatars.dicebear.com/api/avataaars/%s.svg",
                                    Uri.encode("a${user.photoString}a")), user.hue)
                }
            }
            10 -> {
                value as Boolean
                if (value) {
                    val viewModel = activity.viewModel
                    viewModel.isEnabledLive.value = false
                    activity.supportActionBar?.title = viewModel.currentTracker.name
                }
            }
            11 -> {
                value?.let {
                    value as Boolean
                    // The tag lets the dialog be found again, so repeated true values never stack
                    // a second copy and false can remove it.
                    val fragmentTag = "owner inactive dialog fragment"
                    val currentFragment = activity.supportFragmentManager
                            .findFragmentByTag(fragmentTag)
                    if (value) {
                        if (currentFragment == null)
                            OwnerInactiveDialogFragment().show(activity.supportFragmentManager,
                                    fragmentTag)
                    } else {
                        if (currentFragment != null)
                            activity.supportFragmentManager.beginTransaction()
                                    .remove(currentFragment)
                                    .commit()
                        activity.viewModel.messageLive.value = null
                    }
                }
            }
            12 -> {
                value as Boolean
                if (value) {
                    activity.viewModel.isLoadingLive.value = false
                    activity.trackerDrawerLayout.closeDrawer(GravityCompat.END)
                }
            }
            13 -> {
                value?.let {
                    val viewModel = activity.viewModel
                    viewModel.summaryLive.value = null

                    // Runs via runOnUiThread; when already on the main thread, Android runs the
                    // runnable at once.
                    activity.runOnUiThread(ActivityRunnable(activity, value as Boolean,
                            10))
                }
            }
            14 -> {
                value?.let {
                    value as Boolean
                    val viewModel = activity.viewModel
                    viewModel.detailLive.value = null
                    if (!value)
                        Toast.makeText(activity, activity.getString(R.string.set_location_sharing_failed),
                                Toast.LENGTH_SHORT).show()
                    else
                        viewModel.actionLive.postValue(IgnoreAction.INSTANCE)
                    activity.dismissWaitingDialogs()
                }
            }
            15 -> {
                value as Boolean
                if (value) {
                    val viewModel = activity.viewModel
                    viewModel.flagLive.value = false
                    // The photo is saved off the main thread while the name dialog opens at once,
                    // so the dialog does not wait for the write.
                    val string = LocationUtils.generateRandomUsername()
                    viewModel.ioScope
                            .launch {
                                viewModel.setPhoto(string)
                            }
                    activity.showNameDialog("")
                }
            }
            else -> {
                value as Boolean
                if (value) {
                    val viewModel = activity.viewModel
                    viewModel.membersDialogLive.value = false
                    val fragment = LocationHistoryFragment()
                    fragment.arguments = Bundle().apply {
                        with(viewModel.currentTracker) {
                            putString("extra tracker id", id)
                            putBoolean("extra room is premium", isPremium)
                            // Ownership is computed here by comparing the tracker owner to the
                            // current user id.
                            putBoolean("extra room owned", owner == viewModel.currentUserId)
                        }
                    }
                    fragment.show(activity.supportFragmentManager, null)
                }
            }
        }
    }
}
