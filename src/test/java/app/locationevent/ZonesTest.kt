package app.locationevent

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.os.Looper
import android.view.View
import app.model.Tracker
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import androidx.paging.PagingDataAdapter
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.datasource.repo.FirebaseAuthRepo
import app.datasource.repo.FirebaseDatabaseRepo
import app.datasource.repo.FirestoreRepo
import app.datasource.repo.SharedPreferenceRepo
import app.tracker.create.CreateTrackerViewModel
import app.tracker.create.TryAddNewTrackerSuspend
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.GlobalScope
import app.ads.AlertDialogFragment
import app.locationevents.LocationEventNotificationFragment
import app.tracker.join.JoinTrackerCoroutine
import app.tracker.join.JoinTrackerViewModel
import minodor.MinoDorDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import telnozo.TelnoZoEventFragment
import valnotia.studios.papanam.R
import valnotia.studios.papanam.ui.ScreenDriver
import valnotia.studios.papanam.ui.pump
import valnotia.studios.papanam.ui.signIn
import valnotia.studios.papanam.ui.myRooms
import valnotia.studios.papanam.ui.tracker.tracker.TrackerActivity

/** Job 16: the zones dialog from the room screen's drawer: my zones, adding, editing and deleting one; the alerts tab. */
@RunWith(RobolectricTestRunner::class)
class ZonesTest {

    /**
     * Set in the constructor, and JUnit builds a new instance per test, so the property is in
     * place before any spinner is made.
     */
    init {
        // Spinners select as on a device: setSelection tells the listener only when the selection changes, after layout.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** From the launcher, signed in as the given user, into a new room of that name. */
    private fun intoNewRoom(email: String, room: String): TrackerActivity {
        val main = ScreenDriver.toMainScreen(email)
        val auth = FirebaseAuthRepo()
        val create = CreateTrackerViewModel(FirebaseAnalytics.getInstance(app), FirebaseDatabaseRepo(auth), FirestoreRepo(auth), SharedPreferenceRepo(app))
        create.accountId = "a-" + auth.getUserId()
        pump { TryAddNewTrackerSuspend(create, room, 3, 100L).invoke(GlobalScope) }
        return ScreenDriver.openRoom(main, room)
    }

    /**
     * Null until a fragment of that type is added. When there are several, the first one added
     * wins.
     */
    private inline fun <reified T : Fragment> find(manager: FragmentManager): T? =
        manager.fragments.filterIsInstance<T>().firstOrNull()

    private fun <T : Fragment> waitFor(what: String, get: () -> T?): T {
        // Waits for the view as well, since a fragment can be added before it has one. The second
        // get() runs only after this condition held.
        ScreenDriver.idleUntil(what) { get()?.view != null }
        return get()!!
    }

    private fun zoneNames(zones: TelnoZoEventFragment): List<String> {
        val list = zones.locationEventRecyclerView
        // Reads only the rows laid out as child views, which is enough for the one or two zones
        // these tests make.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.eventNameView).text.toString() }
    }

    private fun openZones(room: TrackerActivity): Pair<LocationEventDialogFragment, TelnoZoEventFragment> {
        room.roomMenuNavigationView.menu.performIdentifierAction(R.id.locationEvents, 0)
        // The zones tab lives in the dialog's child manager, not the activity's, so it is looked
        // for there.
        val hub = waitFor("the zones dialog") { find<LocationEventDialogFragment>(room.supportFragmentManager) }
        val zones = waitFor("the zones tab") { find<TelnoZoEventFragment>(hub.childFragmentManager) }
        return hub to zones
    }

    @Test
    fun addsAZoneWithItsRadiusThenDeletesIt() {
        val room = intoNewRoom("ann@example.com", "Family")
        val (hub, zones) = openZones(room)

        zones.requireView().findViewById<View>(R.id.addLocationEventButton).performClick()
        val add = waitFor("the add zone dialog") { find<MinoDorDialogFragment>(hub.childFragmentManager) }
        ScreenDriver.idleUntil("the zone map") { add.googleMap != null }
        add.eventNameInput.editText!!.setText("Home")
        // Read back as 250 in the edit dialog, so the radius is stored and restored unchanged.
        add.zoneRadiusSeekBar.progress = 250
        add.requireView().findViewById<View>(R.id.addEventButton).performClick()
        ScreenDriver.idleUntil("the zone in the list") { zoneNames(zones) == listOf("Home") }

        zones.locationEventRecyclerView.getChildAt(0).performClick()
        // Tapping a row opens the same dialog type as adding, filled from the stored zone.
        val edit = waitFor("the edit zone dialog") { find<MinoDorDialogFragment>(hub.childFragmentManager) }
        assertEquals("Home", edit.eventNameInput.editText!!.text.toString())
        assertEquals(250, edit.zoneRadiusSeekBar.progress)
        edit.requireView().findViewById<View>(R.id.deleteLocationEventButton).performClick()
        val confirm = waitFor("the delete confirmation") { find<AlertDialogFragment>(hub.childFragmentManager) }
        confirm.requireView().findViewById<View>(R.id.yesButton).performClick()
        // Both must hold: the edit dialog closed and the list emptied. A confirmation alone does
        // not mean the delete finished.
        ScreenDriver.idleUntil("the zone gone") { find<MinoDorDialogFragment>(hub.childFragmentManager) == null && zoneNames(zones).isEmpty() }
        // Checked in storage as well, not only on screen.
        assertEquals(emptyList<String>(), pump { zonesStored(room.viewModel.currentTracker.id) })
    }

    private fun auth() = FirebaseAuthRepo()

    /** The zones stored for the signed-in user in the room, read through the app's repo. */
    private suspend fun zonesStored(roomId: String): List<String> {
        var names: List<String>? = null
        // The first delivery ends the wait below. An empty list ends it too, since names is then
        // non-null.
        val stop = FirebaseDatabaseRepo(auth()).observeLocationEvents(roomId, true, null, null, { list, _ -> names = list.map { it.name } }, null)
        while (names == null) kotlinx.coroutines.delay(20)
        stop()
        return names!!
    }

    @Test
    fun aMemberEnteringMyZoneShowsInTheAlertsTab() {
        // Ann makes the room and a zone; Bob joins and, being there, his phone sends Ann the alert.
        val ann = signIn("ann")
        val create = CreateTrackerViewModel(FirebaseAnalytics.getInstance(app), FirebaseDatabaseRepo(auth()), FirestoreRepo(auth()), SharedPreferenceRepo(app))
        create.accountId = "a-$ann"
        pump { TryAddNewTrackerSuspend(create, "Family", 3, 100L).invoke(GlobalScope) }
        val made = myRooms().single()
        // The zone is at 52.1, 4.3 with a radius of 200, and Bob's place below is the same point,
        // so he is 0 away and inside it.
        pump { FirebaseDatabaseRepo(auth()).addOrUpdateLocationEvent(null, made.id, "Home", 52.1, 4.3, 200, true, null, null) }
        signIn("bob")
        val join = JoinTrackerViewModel(FirebaseAnalytics.getInstance(app), FirestoreRepo(auth()), FirebaseDatabaseRepo(auth()))
        // Now Bob's uid, since signIn("bob") came first.
        join.accountId = "a-" + auth().getUserId()
        pump { JoinTrackerCoroutine(join, made.id, made.password, made.id).invoke(GlobalScope) }
        FirebaseDatabaseRepo(auth()).updateLocation(made.id, 52.1, 4.3)
        pump { FirebaseDatabaseRepo(auth()).setName(made.id, "Bob", null, null) }
        pump { FirebaseDatabaseRepo(auth()).minoDorNotification(made.id, "Bob", ann, "Home", "zone-1", true, 52.1, 4.3) }
        // Back as Ann, because the alerts tab shows the alerts sent to the signed-in user.
        signIn("ann")

        val room = ScreenDriver.openRoom(ScreenDriver.toMainScreen("ann@example.com"), "Family")
        val (hub, _) = openZones(room)
        // Tab index 1 is the second tab, alerts.
        hub.tabLayout.getTabAt(1)!!.select()
        val alerts = waitFor("the alerts tab") { find<LocationEventNotificationFragment>(hub.childFragmentManager) }
        ScreenDriver.idleUntil("Bob in the member picker") { alerts.usersSpinnerAdapter.users.any { it.name == "Bob" } }
        val bob = alerts.usersSpinnerAdapter.users.indexOfFirst { it.name == "Bob" }
        // With real spinner selection on, this reaches the listener only if it changes the
        // selection.
        alerts.userSpinner.setSelection(bob)
        val list = alerts.locationEventNotificationRecyclerView
        ScreenDriver.idleUntil("Bob's alert") { list.childCount == 1 }
        // "entered" comes from the alert's entered flag being true, followed by the zone name.
        assertEquals("entered Home", list.getChildAt(0).findViewById<TextView>(R.id.locationEventNameView).text.toString())
        assertEquals(View.GONE, alerts.nothingFoundLayout.visibility)
        // One alert is less than a page: the list ends there, with no second load of the same page.
        var ended = false
        // Collected on the main thread, which idleUntil drives. It is cancelled below so it does
        // not outlive the test.
        val watch = MainScope().launch { (list.adapter as PagingDataAdapter<*, *>).loadStateFlow.collect { ended = it.append.endOfPaginationReached } }
        ScreenDriver.idleUntil("the end of the alerts") { ended }
        watch.cancel()
    }

    /** Entering my own zone raises an alert notice that opens the zone's room, in each room in turn. */
    @Test
    fun enteringMyZoneRaisesANoticeThatOpensItsRoom() {
        val family = ScreenDriver.roomWithMyFirstFix("eve@example.com", "Family", 52.1, 4.3)
        // Each room's notice must open that room, not the one whose notice came first.
        assertEquals(family.viewModel.currentTracker.id, alertNoticeRoom(family))
        val main = ScreenDriver.toMainScreen("eve@example.com")
        ScreenDriver.createRoom(main, "Work", 3)
        // Empties the queue of started services, so the next one taken is the one started after
        // this point.
        while (shadowOf(app).nextStartedService != null) Unit
        val work = ScreenDriver.openRoom(main, "Work")
        ScreenDriver.runService<Service>(ScreenDriver.nextStartedService())
        assertEquals(work.viewModel.currentTracker.id, alertNoticeRoom(work))
    }

    /** Adds my zone where I am in the room and, a minute on, a fix there; runs the alert service that starts: the room its notice opens. */
    private fun alertNoticeRoom(room: TrackerActivity): String {
        pump { FirebaseDatabaseRepo(auth()).addOrUpdateLocationEvent(null, room.viewModel.currentTracker.id, "Home", 52.1, 4.3, 200, true, null, null) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        // Drained again so that runService below gets the service started by this fix.
        while (shadowOf(app).nextStartedService != null) Unit
        ScreenDriver.locationFix(52.1, 4.3)
        ScreenDriver.runService<Service>(ScreenDriver.nextStartedService())
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        @Suppress("DEPRECATION")
        return shadowOf(shadowOf(manager).getNotification(9999).contentIntent).savedIntent.getParcelableExtra<Tracker>("extra tracker")!!.id
    }
}
