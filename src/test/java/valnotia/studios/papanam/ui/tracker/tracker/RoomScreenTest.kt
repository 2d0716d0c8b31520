package valnotia.studios.papanam.ui.tracker.tracker

import android.location.Location
import android.location.LocationManager
import android.view.View
import app.datasource.repo.FirebaseAuthRepo
import app.datasource.repo.FirebaseDatabaseRepo
import app.datasource.repo.FirestoreRepo
import app.model.Tracker
import valnotia.studios.papanam.ui.main.MainActivity
import app.datasource.repo.MessageRepository
import app.viewmodel.AnalyticsBuilder
import app.viewmodel.ContextHolder
import app.addplace.AddOrUpdatePlaceFragment
import app.places.PlacesDialogFragment
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import app.tracker.join.JoinTrackerCoroutine
import app.tracker.join.JoinTrackerViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.GlobalScope
import org.robolectric.RuntimeEnvironment
import valnotia.studios.papanam.ui.tracker.tracker.service.TrackerForegroundService
import androidx.appcompat.widget.SwitchCompat
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import kotlinx.coroutines.runBlocking
import com.google.firebase.database.FirebaseDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import valnotia.studios.papanam.R
import valnotia.studios.papanam.datasource.room.database.MainDatabase
import valnotia.studios.papanam.ui.ScreenDriver
import valnotia.studios.papanam.ui.pump
import valnotia.studios.papanam.ui.signIn
import valnotia.studios.papanam.ui.myRooms

/** The room screen as a member uses it: the map with my marker, the drawer and its switches. */
@RunWith(RobolectricTestRunner::class)
class RoomScreenTest {

    /**
     * Closing the database and nulling the singleton keeps this test's closed database away from
     * the next test.
     */
    @After
    fun closeDatabase() {
        MainDatabase.instance?.close()
        MainDatabase.instance = null
    }

    /**
     * My marker's title is my name followed by " (". It is null until the map exists and the
     * marker is drawn.
     */
    private fun myMarker(room: TrackerActivity): Marker? =
        room.googleMap?.markers?.firstOrNull { it.title.startsWith(room.viewModel.userName + " (") }

    /**
     * Reads trackers/<room id>/<my uid>/<field>, or null if absent. It relies on get() having
     * completed already, because an unfinished Task would throw on .result.
     */
    private fun stored(room: TrackerActivity, field: String): Any? =
        FirebaseDatabase.getInstance().getReference("trackers").child(room.viewModel.currentTracker.id)
            .child(FirebaseAuth.getInstance().currentUser!!.uid).child(field).get().result.value

    @Test
    fun showsMyMarkerAndTogglesTheSwitches() {
        val room = ScreenDriver.roomWithMyFirstFix("ann@example.com", "Family", 52.37, 4.89)
        ScreenDriver.idleUntil("my marker on the map") { myMarker(room) != null }
        assertEquals(52.37, myMarker(room)!!.position.latitude, 1e-9)
        assertEquals(4.89, myMarker(room)!!.position.longitude, 1e-9)
        // A coarse network fix far off: tapping my marker measures from the precise GPS fix.
        val coarse = Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 52.0; longitude = 4.0; accuracy = 3000f; time = System.currentTimeMillis() }
        val locations = shadowOf(room.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, coarse)
        room.googleMap!!.clickMarker(myMarker(room)!!)
        // The network fix is about 73 km from the GPS one (0.37° of latitude is about 41 km, 0.89°
        // of longitude at 52° is about 61 km). So "0 km" shows the distance was taken from the GPS
        // fix at my marker.
        assertTrue(myMarker(room)!!.snippet, myMarker(room)!!.snippet.contains(" , 0 km away , "))

        val menu = room.roomMenuNavigationView.menu
        val sharing = menu.findItem(R.id.shareLocation).actionView as SwitchCompat
        // The switch's checked state is read only once the switch is shown.
        ScreenDriver.idleUntil("the sharing switch") { sharing.visibility == View.VISIBLE }
        assertTrue(sharing.isChecked)
        menu.performIdentifierAction(R.id.shareLocation, 0)
        // Sharing off is stored as 0 and compared as text, so any integer type matches.
        ScreenDriver.idleUntil("sharing off in the room") { stored(room, "shareLocation").toString() == "0" }
        // A member who is not sharing is drawn at half alpha; Eve's marker below follows the same
        // rule.
        ScreenDriver.idleUntil("my marker half transparent") { myMarker(room)!!.alpha == 0.5f }
        assertFalse(sharing.isChecked)

        val traffic = menu.findItem(R.id.trafficSwitch).actionView as SwitchCompat
        menu.performIdentifierAction(R.id.trafficSwitch, 0)
        ScreenDriver.idle()
        assertTrue(traffic.isChecked)
        // The traffic switch turns on the map's traffic layer as well as checking itself.
        assertTrue(room.googleMap!!.isTrafficEnabled)
    }

    @Test
    fun showsTheMembersAndMyPins() {
        // Eve joins, names herself and shares a fix; she is not sharing any more.
        val (main, made, eveRepo) = roomJoinedBy("dan", "Climbing", "eve", "Eve", 51.5, -0.12)
        pump { eveRepo.addOrUpdatePlace(null, "Crag", made.id, 51.6, -0.2, 1, null, null) }
        pump { eveRepo.setShareLocation(made.id, false, null, null) }
        // Dan has a pin in the room.
        signIn("dan")
        // Signed in as Dan, the repo adds the pin as his. That is why this pin is draggable below
        // and Eve's is not.
        pump { FirebaseDatabaseRepo(FirebaseAuthRepo()).addOrUpdatePlace(null, "Home", made.id, 52.0, 4.0, 0, null, null) }

        val room = ScreenDriver.openRoom(main, "Climbing")
        // Robolectric starts no service on its own, so the room's queued start is run here as the
        // system would run it.
        ScreenDriver.runService<TrackerForegroundService>(ScreenDriver.nextStartedService())
        ScreenDriver.locationFix(52.37, 4.89)
        fun marker(title: String) = room.googleMap?.markers?.firstOrNull { it.title == title }
        ScreenDriver.idleUntil("the members' markers and the pins") {
            // Titles give the latitude and longitude to three decimals: 51.5 and -0.12 become
            // "(51.500, -0.120)".
            marker("Eve (51.500, -0.120)") != null && marker("Home (52.000, 4.000)") != null && marker("Crag (51.600, -0.200)") != null
        }
        assertEquals(0.5f, marker("Eve (51.500, -0.120)")!!.alpha)
        // Only my own pin can be dragged; Eve's pin is fixed and drawn at half alpha.
        assertTrue(marker("Home (52.000, 4.000)")!!.isDraggable)
        assertFalse(marker("Crag (51.600, -0.200)")!!.isDraggable)
        assertEquals(0.5f, marker("Crag (51.600, -0.200)")!!.alpha)
        ScreenDriver.idleUntil("my marker") { myMarker(room) != null }
    }


    /** A pin added from the drawer shows on the map and in the pins of the room, whose locate button moves the map to it. */
    @Test
    fun addsAPinAndLocatesItFromThePinsOfTheRoom() {
        val room = ScreenDriver.roomWithMyFirstFix("kim@example.com", "Beach", 43.3, 5.4)
        val menu = room.roomMenuNavigationView.menu
        menu.performIdentifierAction(R.id.addPin, 0)
        ScreenDriver.idle()
        val add = room.supportFragmentManager.fragments.filterIsInstance<AddOrUpdatePlaceFragment>().single()
        add.placeNameInputBox.editText!!.setText("Tent")
        add.requireView().findViewById<View>(R.id.savePinButton).performClick()
        fun pin() = room.googleMap?.markers?.firstOrNull { it.title.startsWith("Tent (") }
        ScreenDriver.idleUntil("the pin on the map") { pin() != null }
        val at = pin()!!.position
        // Moving the camera away first means that finding the target on the pin later proves the
        // locate button moved it.
        room.googleMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(0.0, 0.0), 2f))

        menu.performIdentifierAction(R.id.roomPins, 0)
        ScreenDriver.idle()
        val pins = room.supportFragmentManager.fragments.filterIsInstance<PlacesDialogFragment>().single()
        val list = pins.requireView().findViewById<RecyclerView>(R.id.placesRecyclerView)
        // Under Robolectric, a RecyclerView adds no rows until it is measured and laid out. That
        // is done on each try, so rows that arrive late become children.
        ScreenDriver.idleUntil("the pin listed") { list.measure(0, 0); list.layout(0, 0, 1080, 2000); list.childCount == 1 }
        assertEquals("Tent", list.getChildAt(0).findViewById<TextView>(R.id.nameView).text.toString())
        list.getChildAt(0).findViewById<View>(R.id.locateCoordinatesButton).performClick()
        // Locating a pin closes the pins dialog and centres the camera exactly on the pin.
        ScreenDriver.idleUntil("the map on the pin") { room.supportFragmentManager.fragments.none { it is PlacesDialogFragment } && room.googleMap!!.cameraPosition.target == at }
    }

    /**
     * The unread badge: a member's message while the chat is closed raises it, opening the chat reads
     * it, and one that comes while the chat is shown leaves none once it is closed.
     */
    @Test
    fun unreadBadgeFollowsTheChat() {
        val (main, made) = roomJoinedBy("lou", "Books", "max", "Max", 48.1, 11.5)
        // signIn gives Lou's id. The unread row is keyed "<room id>:<Lou's id>".
        val lou = signIn("lou")
        val room = ScreenDriver.openRoom(main, "Books")
        ScreenDriver.runService<TrackerForegroundService>(ScreenDriver.nextStartedService())
        ScreenDriver.locationFix(48.2, 11.6)
        val chat = AnalyticsBuilder(ContextHolder(room), null).getChatViewModel()
        // Max sends to the keys the chat holds. Waiting for two keys makes the message reach both
        // members.
        ScreenDriver.idleUntil("the members' keys") { chat.extraHeaders.size == 2 }
        // Max sends from his phone, to both members' keys.
        fun maxSends(text: String) {
            // Max signs in only for the send, and Lou is signed in again before the room screen
            // runs.
            signIn("max")
            pump { FirebaseDatabaseRepo(FirebaseAuthRepo()).sendMessage(made.id, "Max", text, chat.extraHeaders, null, null) }
            signIn("lou")
        }
        // Null until a row exists for this room and Lou.
        fun row() = pump { MessageRepository(room).getOneUnread("${made.id}:$lou") }

        maxSends("Chapter 4 tonight at 7?")
        ScreenDriver.idleUntil("the badge") { room.unreadMessages }
        shadowOf(room).clickMenuItem(R.id.openMessages)
        ScreenDriver.idleUntil("the badge cleared") { !room.unreadMessages && row()?.isUnread == false }

        maxSends("Bring the snacks")
        // Children come ordered by key, so last() is the message with the greatest key.
        val newest = FirebaseDatabase.getInstance().getReference("messages").child(made.id).get().result.children.last().key
        // With the chat shown, the new message is stored as read without the badge rising.
        ScreenDriver.idleUntil("the new message read") { row()?.messageId == newest && row()?.isUnread == false }
        room.onBackPressedDispatcher.onBackPressed()
        ScreenDriver.idle()
        assertNull(room.supportFragmentManager.findFragmentByTag("messages fragment"))
        assertFalse(room.unreadMessages)

        // Closed again, the chat's listener is back on the room screen.
        maxSends("Or at 8")
        // The badge rising again shows that unread tracking resumed once the chat was closed.
        ScreenDriver.idleUntil("the badge again") { room.unreadMessages }
    }

    /** A member's message raises a notice that opens its room, in a second room too. */
    @Test
    fun messageNoticeOpensItsRoom() {
        val (main, books) = roomJoinedBy("lou", "Books", "max", "Max", 48.1, 11.5)
        signIn("lou")
        assertEquals(books.id, messageNoticeRoom(main, books))
        ScreenDriver.createRoom(main, "Poems", 3)
        val poems = myRooms().first { it.name == "Poems" }
        val max = joinAs("max", poems)
        pump { max.setName(poems.id, "Max", null, null) }
        max.updateLocation(poems.id, 48.1, 11.5)
        signIn("lou")
        assertEquals(poems.id, messageNoticeRoom(main, poems))
    }

    /** Opens the room with its sharing service; Max sends a message: the room its notice opens. */
    private fun messageNoticeRoom(main: MainActivity, made: Tracker): String {
        val manager = main.getSystemService(android.content.Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        // Cancelling a notice left from an earlier room makes the wait below see only this room's
        // notice.
        manager.cancel(99283)
        // Popping every queued service start leaves nextStartedService below to give this room's
        // start.
        while (shadowOf(main.application).nextStartedService != null) Unit
        val room = ScreenDriver.openRoom(main, made.name)
        ScreenDriver.runService<TrackerForegroundService>(ScreenDriver.nextStartedService())
        ScreenDriver.locationFix(48.2, 11.6)
        val chat = AnalyticsBuilder(ContextHolder(room), null).getChatViewModel()
        ScreenDriver.idleUntil("the members' keys") { chat.extraHeaders.size == 2 }
        // Max sends from his phone: no turn of the main looper passes while he is signed in here.
        signInAt(main, "max")
        runBlocking { FirebaseDatabaseRepo(FirebaseAuthRepo()).sendMessage(made.id, "Max", "Hello", chat.extraHeaders, null, null) }
        signInAt(main, "lou")
        ScreenDriver.idleUntil("the message notice") { shadowOf(manager).getNotification(99283) != null }
        @Suppress("DEPRECATION")
        return shadowOf(shadowOf(manager).getNotification(99283).contentIntent).savedIntent.getParcelableExtra<Tracker>("extra tracker")!!.id
    }

    /** Makes the user of that name the signed-in one at once. */
    private fun signInAt(context: android.content.Context, name: String) {
        // Signs in with that user's Google id token straight away, without idling the main looper,
        // unlike signIn.
        val signedIn = GoogleSignIn.signInResult(context, android.content.Intent().putExtra(SignInHubActivity.EXTRA_ID_TOKEN_REQUESTED, true), "$name@example.com")
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(GoogleSignIn.getSignedInAccountFromIntent(signedIn).result.idToken, null))
    }

    /**
     * From the launcher, the owner makes a room of three; the member joins it with its id and
     * password, names himself and shares a fix. Returns the owner's main screen, the room and the
     * member's repo; the member is left signed in.
     */
    private fun roomJoinedBy(owner: String, roomName: String, member: String, name: String, latitude: Double, longitude: Double): Triple<MainActivity, Tracker, FirebaseDatabaseRepo> {
        // Location is granted before the main screen opens, so the room's location service can
        // start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val main = ScreenDriver.toMainScreen("$owner@example.com")
        ScreenDriver.createRoom(main, roomName, 3)
        // The owner has made only this room here; single() fails otherwise.
        val made = myRooms().single()
        val repo = joinAs(member, made)
        pump { repo.setName(made.id, name, null, null) }
        repo.updateLocation(made.id, latitude, longitude)
        return Triple(main, made, repo)
    }

    /** Signs in as that user and joins the room with its id and password; returns the user's repo. */
    private fun joinAs(name: String, room: Tracker): FirebaseDatabaseRepo {
        signIn(name)
        val auth = FirebaseAuthRepo()
        val join = JoinTrackerViewModel(FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()), FirestoreRepo(auth), FirebaseDatabaseRepo(auth))
        // The account id is "a-" followed by the user's id, the same form the other tests use
        // ("a-ann", "a-bob").
        join.accountId = "a-" + auth.getUserId()
        pump { JoinTrackerCoroutine(join, room.id, room.password, room.id).invoke(GlobalScope) }
        return FirebaseDatabaseRepo(auth)
    }

}
