package valnotia.studios.papanam.ui.tracker.tracker

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.location.LocationManagerCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import app.addplace.AddOrUpdatePlaceFragment
import app.ads.AdColonyHelper
import app.chat.MessagesFragment
import app.chat.NewMessagesFunction
import app.tracker.setMessageAsRead
import app.location.permission.LocationPermissionDialog
import app.main.MainDrawerClickListener
import app.places.PlacesDialogFragment
import app.policy.DispatchingClickListener
import app.receiver.TrackerUpdateReceiver
import app.tracker.CameraIdleListener
import app.tracker.ChangePhotoClickListener
import app.tracker.DeleteSelectedPlaceMarkerCoroutine
import app.tracker.InfoWindowClickListener
import app.tracker.MarkerClickListener
import app.tracker.MenuItemTinter
import app.tracker.TrackerActivityObserver
import app.tracker.TrackerLiveDataObserver
import app.tracker.TrackerMenuListener
import app.tracker.TrackerObserver
import app.tracker.TrackerRoomObserver
import app.tracker.TrackerViewClickListener
import app.tracker.TrackerViewModel
import app.tracker.changename.ChangeNameFragment
import app.tracker.markerDragged
import app.util2.LocationUtils
import app.viewmodel.AnalyticsBuilder
import app.viewmodel.ContextHolder
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.material.navigation.NavigationView
import kotlinx.coroutines.launch
import minodor.SwitchCheckedListener
import valnotia.studios.papanam.R
import valnotia.studios.papanam.ui.tracker.tracker.service.TrackerForegroundService
import waiting.WaitingDialogFragment

/**
 * The room screen: a map with the members' markers and the saved pins of the room, a right-hand
 * drawer with the user's photo and name, the room's switches and actions, and the location update
 * interval panel below the map. Opened with the room as "extra tracker" (and "extra open message"
 * to show the messages at once). The view model's streams are wired to the observers of
 * app.tracker by the type of value each one takes.
 */
class TrackerActivity : AppCompatActivity(), OnMapReadyCallback, GoogleMap.OnMarkerDragListener {

    lateinit var viewModel: TrackerViewModel
    lateinit var roomMenuNavigationView: NavigationView
    lateinit var trackerDrawerLayout: DrawerLayout

    @JvmField
    var googleMap: GoogleMap? = null

    /** Set by the unread check; the messages item shows its badge while true. */
    @JvmField
    var unreadMessages = false

    private val trackerUpdateReceiver = TrackerUpdateReceiver()

    /** Location turned on or off (LocationProviderChangedReceiver) shows or removes the notice. */
    private val locationAvailabilityReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A missing intent or extra counts as location on, so the notice is removed unless the
            // broadcast says false.
            viewModel.locationEnabledLive.value = intent?.getBooleanExtra("extra location available", true) ?: true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tracker)
        // The layout must hold these views; !! throws at start otherwise.
        trackerDrawerLayout = findViewById<DrawerLayout>(R.id.trackerDrawerLayout)!!
        roomMenuNavigationView = findViewById<NavigationView>(R.id.roomMenuNavigationView)!!

        val component = AnalyticsBuilder(ContextHolder(this), null)
        viewModel = component.getTrackerViewModel()
        // The screen must be opened with "extra tracker"; without it !! throws here.
        viewModel.currentTracker = intent.getParcelableExtra("extra tracker")!!
        supportActionBar?.title = viewModel.currentTracker.name

        // Every queued action waits for the interstitial; free users are asked for one now.
        viewModel.adHelper = AdColonyHelper(this, 0L, false, this, getString(R.string.ad_app_id), getString(R.string.ad_zone_id))
        // The helper is built for every user, but ads are requested only for free users.
        if (!viewModel.prefsRepo.isPremium()) viewModel.adHelper?.requestAds(true)

        // The location notice follows whether location is on now; later changes come through
        // locationAvailabilityReceiver.
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Set before observeViewModel attaches observer 7, which then receives this first value.
        viewModel.locationEnabledLive.value = LocationManagerCompat.isLocationEnabled(locationManager)

        setUpDrawer()
        observeViewModel(component)
        // The chat replaces this listener with its own while it is shown and removes that on close.
        listenToMessages()
        supportFragmentManager.addOnBackStackChangedListener {
            // Fires on every back-stack change. The listener is renewed only when the chat is
            // gone, as popping the chat removes the chat's own listener.
            if (!isChatShown()) listenToMessages()
        }

        // Set before registration, so no broadcast finds the receiver without its view model.
        trackerUpdateReceiver.viewModel = viewModel
        // From Android 13 a flag is given and the receivers are not exported, so other apps'
        // broadcasts don't reach them. Older versions take no flag.
        register(trackerUpdateReceiver, "tracker location frequency listener")
        register(locationAvailabilityReceiver, "tracker location availability listener")

        (supportFragmentManager.findFragmentById(R.id.trackerMapFragment) as SupportMapFragment).getMapAsync(this)

        // Runs last, after the chat listener and the receivers are in place.
        if (intent.getBooleanExtra("extra open message", false)) openMessage()
    }

    override fun onDestroy() {
        // Stops the newest-message listener that listenToMessages set; nothing happens if none is
        // set.
        AnalyticsBuilder(ContextHolder(this), null).getChatViewModel().messagesListenerRemover?.invoke()
        unregisterReceiver(trackerUpdateReceiver)
        unregisterReceiver(locationAvailabilityReceiver)
        super.onDestroy()
    }

    private fun register(receiver: BroadcastReceiver, action: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(receiver, IntentFilter(action), Context.RECEIVER_NOT_EXPORTED)
        else registerReceiver(receiver, IntentFilter(action))
    }

    private fun setUpDrawer() {
        val header = roomMenuNavigationView.getHeaderView(0)
        header.findViewById<View>(R.id.shareRoomButton)!!.setOnClickListener(DispatchingClickListener(this, 23))
        val menu = roomMenuNavigationView.menu
        val prefs = viewModel.prefsRepo.preferences

        val nameItem = menu.findItem(R.id.changeName)
        val nameBadge = nameItem.actionView!!
        // The "new" badge shows while the preference is absent or true.
        nameBadge.visibility = if (prefs.getBoolean("show change user name new indicator", true)) View.VISIBLE else View.GONE
        nameItem.setOnMenuItemClickListener(TrackerViewClickListener(this, nameBadge))

        val photoItem = menu.findItem(R.id.changePhoto)
        val photoBadge = photoItem.actionView!!
        photoBadge.visibility = if (prefs.getBoolean("show change user photo new indicator", true)) View.VISIBLE else View.GONE
        photoItem.setOnMenuItemClickListener(ChangePhotoClickListener(this, photoBadge))

        // Hidden until the user's sharing state is known (ActivityRunnable shows it).
        val sharingItem = menu.findItem(R.id.shareLocation)
        val sharingSwitch = sharingItem.actionView as SwitchCompat
        // INVISIBLE rather than GONE keeps the switch's space, so the row doesn't shift when the
        // switch appears.
        sharingSwitch.visibility = View.INVISIBLE
        sharingItem.setOnMenuItemClickListener(TrackerViewClickListener(sharingSwitch, this))

        val trafficItem = menu.findItem(R.id.trafficSwitch)
        val trafficSwitch = trafficItem.actionView as SwitchCompat
        trafficSwitch.setOnCheckedChangeListener(SwitchCheckedListener(this, 3))
        trafficItem.setOnMenuItemClickListener(MainDrawerClickListener(trafficSwitch, 4))

        menu.findItem(R.id.upgradePremium).setOnMenuItemClickListener(TrackerMenuListener(this, 0))
        menu.findItem(R.id.savedPlaces).setOnMenuItemClickListener(TrackerMenuListener(this, 1))
        menu.findItem(R.id.locationEvents).setOnMenuItemClickListener(TrackerMenuListener(this, 2))
        menu.findItem(R.id.roomInfo).setOnMenuItemClickListener(TrackerMenuListener(this, 3))
        menu.findItem(R.id.leaveRoom).setOnMenuItemClickListener(TrackerMenuListener(this, 4))
        menu.findItem(R.id.markerColor).setOnMenuItemClickListener(TrackerMenuListener(this, 5))
        menu.findItem(R.id.addPin).setOnMenuItemClickListener {
            val fragment = AddOrUpdatePlaceFragment()
            fragment.arguments = Bundle().apply { putString("extra tracker id", viewModel.currentTracker.id) }
            fragment.show(supportFragmentManager, null)
            true
        }
        menu.findItem(R.id.roomPins).setOnMenuItemClickListener {
            PlacesDialogFragment().show(supportFragmentManager, null)
            true
        }
        menu.findItem(R.id.locationHistory).setOnMenuItemClickListener {
            viewModel.openHistoryLive.value = true
            true
        }
        // Premium users don't see the upgrade item; free users see it tinted with colorPrimary.
        if (viewModel.prefsRepo.isPremium()) menu.findItem(R.id.upgradePremium).isVisible = false
        else MenuItemTinter(this).invoke(menu.findItem(R.id.upgradePremium), R.attr.colorPrimary)
    }

    private fun observeViewModel(component: AnalyticsBuilder) {
        val vm = viewModel
        // The index picks each observer's handler, so a stream must keep its index when lines are
        // moved or added.
        vm.leftRoomLive.observe(this, TrackerObserver(this, 0))
        vm.actionLive.observe(this, TrackerObserver(this, 1))
        vm.myLocationEnabledLive.observe(this, TrackerObserver(this, 2))
        vm.roomUnavailableLive.observe(this, TrackerObserver(this, 3))
        vm.copiedTextLive.observe(this, TrackerObserver(this, 4))
        vm.searchMarkerLive.observe(this, TrackerObserver(this, 5))
        vm.cameraTargetLive.observe(this, TrackerObserver(this, 6))
        vm.locationEnabledLive.observe(this, TrackerObserver(this, 7))
        vm.startAdminServiceLive.observe(this, TrackerObserver(this, 8))
        vm.leaveConfirmLive.observe(this, TrackerObserver(this, 9))
        vm.openMessagesLive.observe(this, TrackerObserver(this, 10))
        vm.pinIconLive.observe(this, TrackerObserver(this, 11))
        vm.photoLive.observe(this, TrackerObserver(this, 12))
        vm.openZonesLive.observe(this, TrackerObserver(this, 13))
        vm.newMemberMarkersLive.observe(this, TrackerObserver(this, 14))

        vm.roomsLive.observe(this, activityObserver(0))
        vm.pinDeletedLive.observe(this, activityObserver(1))
        vm.leaveFailedLive.observe(this, activityObserver(2))
        vm.mapTypeLive.observe(this, activityObserver(3))
        vm.watchUnreadLive.observe(this, activityObserver(4))
        vm.finishLive.observe(this, activityObserver(5))
        vm.newPinMarkersLive.observe(this, activityObserver(6))
        vm.menuChangedLive.observe(this, activityObserver(7))
        vm.exitRoomLive.observe(this, activityObserver(8))
        vm.markerAvatarLive.observe(this, activityObserver(9))
        vm.roomNameChangedLive.observe(this, activityObserver(10))
        vm.ownerInactiveLive.observe(this, activityObserver(11))
        vm.closeDrawerLive.observe(this, activityObserver(12))
        vm.sharesLocationLive.observe(this, activityObserver(13))
        vm.sharingSetLive.observe(this, activityObserver(14))
        vm.nameMissingLive.observe(this, activityObserver(15))
        vm.openHistoryLive.observe(this, activityObserver(16))

        vm.pinMarkersLive.observe(this, TrackerRoomObserver(this, component, 0))
        vm.userStateChangedLive.observe(this, TrackerRoomObserver(this, component, 1))
        vm.dialogLive.observe(this, TrackerRoomObserver(this, component, 2))
        vm.publicKeysLive.observe(this, TrackerRoomObserver(this, component, 3))
        vm.updateTimeLive.observe(this, TrackerRoomObserver(this, component, 4))

        vm.memberMarkersLive.observe(this, TrackerLiveDataObserver(this, component, 0))
        vm.roomInfoChangedLive.observe(this, TrackerLiveDataObserver(this, component, 1))
        vm.locationFrequencyLive.observe(this, TrackerLiveDataObserver(this, component, 2))
        vm.namesLive.observe(this, TrackerLiveDataObserver(this, component, 3))

        // Permission granted from the permission dialog: the my-location layer comes on.
        vm.locationGranted.observe(this, Observer { granted ->
            if (granted == true) {
                // Reset to null before use, so an observer attached later, as after recreation,
                // doesn't get the stale true and act twice.
                vm.locationGranted.value = null
                vm.myLocationEnabledLive.value = true
            }
        })
        // The traffic switch (SwitchCheckedListener) publishes its state here.
        vm.trafficEnabledLive.observe(this, Observer { enabled -> if (enabled != null) googleMap?.isTrafficEnabled = enabled })
        // The unread-messages check starts once the screen is set up.
        vm.watchUnreadLive.value = true
    }

    /** TrackerActivityObserver takes every value as Any; the streams it serves may hold null. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> activityObserver(index: Int): Observer<T> = TrackerActivityObserver(this, index) as Observer<T>

    override fun onMapReady(map: GoogleMap) {
        // Kept for the observers and the menu. Until the map is ready it is null, and their calls
        // through googleMap?. do nothing.
        googleMap = map
        map.setOnMarkerClickListener(MarkerClickListener(this))
        map.setOnInfoWindowClickListener(InfoWindowClickListener(this))
        map.setOnCameraIdleListener(CameraIdleListener(map, this))
        map.setOnMarkerDragListener(this)
        // Checked on each map ready, so a permission granted in settings takes effect when the
        // screen is built again.
        val granted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        viewModel.myLocationEnabledLive.value = granted
        // Without the location permission the room can't be followed from here: the dialog sends
        // the user to the app's settings, or out of the room.
        if (!granted && supportFragmentManager.findFragmentByTag("location permission dialog") == null)
            // The tag check keeps a second dialog from stacking on one restored after recreation.
            LocationPermissionDialog().show(supportFragmentManager, "location permission dialog")
        // The members are followed only once the map can show them.
        viewModel.listenToTrackerUpdates()
    }

    /**
     * Nothing happens until the drop.
     */
    override fun onMarkerDragStart(marker: Marker) {}

    override fun onMarkerDrag(marker: Marker) {}

    /** A dragged pin (only the user's own pins can be dragged) is saved at its new position. */
    override fun onMarkerDragEnd(marker: Marker) {
        // Markers not among pinMarkers, such as members', are ignored.
        val placeMarker = viewModel.pinMarkers.firstOrNull { it.marker == marker } ?: return
        viewModel.viewModelScope.launch { markerDragged(placeMarker, viewModel, marker.position) }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.tracker_menu, menu)
        val messagesItem = menu.findItem(R.id.openMessages)
        // A tap on the item's action view doesn't reach onOptionsItemSelected by itself, so it is
        // forwarded.
        messagesItem.actionView!!.setOnClickListener { onOptionsItemSelected(messagesItem) }
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // A selected pin can be deleted by its owner and by the room's owner (MarkerClickListener
        // sets canDeleteSelected for exactly those).
        menu.findItem(R.id.deletePin).isVisible = viewModel.selectedMarker != null && viewModel.canDeleteSelected
        // unreadMessages shows here only when the menu is next prepared, after
        // invalidateOptionsMenu.
        menu.findItem(R.id.openMessages).actionView!!.findViewById<View>(R.id.unreadMessagesBadge)!!.visibility =
            if (unreadMessages) View.VISIBLE else View.GONE
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.openMessages -> openMessage()
            R.id.openRoomMenu -> trackerDrawerLayout.openDrawer(GravityCompat.END)
            // The map type cycles normal, satellite, hybrid, terrain, then back to normal. Any
            // other type, or no map yet, gives normal.
            R.id.mapType -> viewModel.mapTypeLive.value = when (googleMap?.mapType) {
                GoogleMap.MAP_TYPE_NORMAL -> GoogleMap.MAP_TYPE_SATELLITE
                GoogleMap.MAP_TYPE_SATELLITE -> GoogleMap.MAP_TYPE_HYBRID
                GoogleMap.MAP_TYPE_HYBRID -> GoogleMap.MAP_TYPE_TERRAIN
                else -> GoogleMap.MAP_TYPE_NORMAL
            }
            R.id.deletePin -> {
                // With no selected marker or no pin owner the item does nothing, but the tap is
                // still consumed.
                val marker = viewModel.selectedMarker ?: return true
                val pinOwner = viewModel.selectedPinOwner ?: return true
                val waitingDialog = WaitingDialogFragment()
                waitingDialog.arguments = Bundle().apply { putString("extra message", getString(R.string.deleting_pin_message)) }
                // The tag must match the one dismissWaitingDialogs looks for.
                waitingDialog.show(supportFragmentManager, "waiting dialog fragment")
                // Cleared before the delete starts, so the item hides at the next menu prepare and
                // a second tap finds nothing.
                viewModel.selectedMarker = null
                viewModel.viewModelScope.launch {
                    DeleteSelectedPlaceMarkerCoroutine(viewModel, pinOwner, marker).invoke(this)
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /** Removes every waiting dialog this screen shows, in one transaction. */
    fun dismissWaitingDialogs() {
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments.filter { it.tag == "waiting dialog fragment" }.forEach { transaction.remove(it) }
        // commit throws IllegalStateException if called after the activity's state is saved.
        transaction.commit()
    }

    /** A pin icon: the drawable tinted with the colour, as a marker bitmap. */
    fun createPinIcon(drawableRes: Int, color: Int): BitmapDescriptor {
        // mutate keeps the tint off the drawable the resources share with other users of that
        // resource.
        val drawable = DrawableCompat.wrap(AppCompatResources.getDrawable(this, drawableRes)!!.mutate())
        DrawableCompat.setTint(drawable, color)
        // Drawn into a new bitmap: the drawable's own bitmap would drop the tint.
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, bitmap.width, bitmap.height)
        drawable.draw(Canvas(bitmap))
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * The intent that starts or stops the location sharing service for this room, with the user's
     * sharing state and name as last seen in the room.
     */
    fun createServiceIntent(): Intent =
        Intent(this, TrackerForegroundService::class.java).apply {
            // A null sharing state is sent as false, and a null name as "".
            putExtra("extra share location", viewModel.sharesLocation ?: false)
            putExtra("extra tracker", viewModel.currentTracker)
            putExtra("extra name", viewModel.userName ?: "")
        }

    /** Loads an avatar picture; callback gets it on a disc of the member's marker colour. */
    fun loadAvatar(callback: (Bitmap) -> Unit, url: String, hue: Float) = createMarkerIcon(callback, url, hue)

    /**
     * Loads the SVG avatar at url and hands callback a marker bitmap: the picture on a disc of the
     * colour of hue. When the picture can't be had, callback is not called and the marker keeps
     * its plain icon.
     */
    fun createMarkerIcon(callback: (Bitmap) -> Unit, url: String, hue: Float) {
        // A new loader with the SVG decoder is built on each call.
        val loader = ImageLoader.Builder(this).componentRegistry { add(SvgDecoder(this@TrackerActivity)) }.build()
        // Worked size: a 96 px bitmap with a disc of radius 48 at (48, 48). The 80 px picture is
        // drawn at offset 8, since 8 + 80 + 8 = 96, leaving an 8 px coloured ring.
        val request = ImageRequest.Builder(this).data(url).size(96, 96).target { drawable ->
            val bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawCircle(48f, 48f, 48f, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = LocationUtils.hsvToRgb(hue) })
            canvas.drawBitmap(drawable.toBitmap(80, 80), 8f, 8f, null)
            // The load can finish after the activity is gone; the callback is skipped then.
            if (!isDestroyed) callback(bitmap)
        }.build()
        loader.enqueue(request)
    }

    /** Opens the name dialog for this room, with the current name filled in. */
    fun showNameDialog(name: String) {
        val fragment = ChangeNameFragment()
        fragment.arguments = Bundle().apply {
            putString("extra name", name)
            putString("extra tracker id", viewModel.currentTracker.id)
        }
        fragment.show(supportFragmentManager, null)
    }

    /** Shows the room's messages over the map, unless they are shown, and marks them read; back returns to the map. */
    fun openMessage() {
        // A second open doesn't stack another chat; the messages are still marked read.
        if (!isChatShown()) {
            val fragment = MessagesFragment()
            fragment.arguments = Bundle().apply { putString("extra tracker id", viewModel.currentTracker.id) }
            // The back stack entry lets back pop the chat. The back-stack listener in onCreate
            // then renews the newest-message listener.
            supportFragmentManager.beginTransaction()
                .replace(R.id.messagesFragmentView, fragment, "messages fragment")
                .addToBackStack(null)
                .commit()
        }
        // The chat's thread is the room: its unread row is marked read, which clears the badge.
        viewModel.viewModelScope.launch { viewModel.setMessageAsRead(viewModel.currentTracker.id) }
    }

    /** Whether the room's messages are shown over the map. */
    fun isChatShown() = supportFragmentManager.findFragmentByTag("messages fragment") != null

    /** Follows the room's newest message while the chat is closed, so a new one marks the room unread. */
    private fun listenToMessages() {
        val chat = AnalyticsBuilder(ContextHolder(this), null).getChatViewModel()
        chat.trackerId = viewModel.currentTracker.id
        // Any previous listener is removed first, so at most one follows the room.
        chat.messagesListenerRemover?.invoke()
        // A limit of 1 follows only the newest message. trackerId was set just above, so !! holds.
        chat.messagesListenerRemover = chat.databaseRepo.loadMessages(chat.trackerId!!, 1, null, NewMessagesFunction(chat), null, false)
    }
}
