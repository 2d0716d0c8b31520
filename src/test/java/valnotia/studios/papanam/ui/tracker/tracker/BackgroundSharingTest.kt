package valnotia.studios.papanam.ui.tracker.tracker

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import androidx.appcompat.widget.SwitchCompat
import app.ads.AlertDialogFragment
import app.location.unavailable.LocationNotAvailableDialog
import app.model.Tracker
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import valnotia.studios.papanam.R
import valnotia.studios.papanam.datasource.room.database.MainDatabase
import valnotia.studios.papanam.ui.ScreenDriver
import valnotia.studios.papanam.ui.tracker.tracker.service.TrackerForegroundService

/** Sharing my location in the background: the service writes my fixes, the room runs on start-up after a boot, location off is told. */
@RunWith(RobolectricTestRunner::class)
class BackgroundSharingTest {

    /**
     * The database instance is static and outlives the test, so it is closed and cleared for the
     * next test.
     */
    @After
    fun closeDatabase() {
        MainDatabase.instance?.close()
        MainDatabase.instance = null
    }

    /**
     * Reads trackers / room id / my uid / field from the Realtime Database.
     */
    private fun stored(roomId: String, field: String): Any? =
        FirebaseDatabase.getInstance().getReference("trackers").child(roomId)
            .child(FirebaseAuth.getInstance().currentUser!!.uid).child(field).get().result.value

    @Test
    fun serviceWritesMyLocationAndBootRestartsTheStartUpRoom() {
        val app = RuntimeEnvironment.getApplication()
        val room = ScreenDriver.roomWithMyFirstFix("bob@example.com", "Hiking", 48.85, 2.35)
        val roomId = room.viewModel.currentTracker.id
        ScreenDriver.idleUntil("my fix in the room") { stored(roomId, "lat") == 48.85 }
        assertEquals(2.35, stored(roomId, "long"))

        // Run on start-up, confirmed in the dialog.
        val menu = room.roomMenuNavigationView.menu
        val startUp = menu.findItem(R.id.runRoomOnStartup).actionView as SwitchCompat
        // Toggling opens a confirmation; the switch only turns on after yes.
        menu.performIdentifierAction(R.id.runRoomOnStartup, 0)
        ScreenDriver.idle()
        // single() fails if more than one confirmation dialog is present.
        val confirm = room.supportFragmentManager.fragments.filterIsInstance<AlertDialogFragment>().single()
        confirm.requireView().findViewById<android.view.View>(R.id.yesButton)!!.performClick()
        ScreenDriver.idleUntil("the start-up switch on") { startUp.isChecked }

        // The device boots: the start-up room's sharing service starts again.
        while (shadowOf(app).nextStartedService != null) Unit
        // setPackage makes the broadcast explicit, so it reaches the app's own receiver.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        val restart = ScreenDriver.nextStartedService()
        assertEquals(TrackerForegroundService::class.java.name, restart.component!!.className)
        // getParcelableExtra(String) is deprecated from API 33.
        @Suppress("DEPRECATION")
        assertEquals(roomId, restart.getParcelableExtra<Tracker>("extra tracker")!!.id)
        assertTrue(restart.getBooleanExtra("extra share location", false))

        // Location is turned off, then on again: the room screen says so, then stops saying it.
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The change only reaches the app with the PROVIDERS_CHANGED broadcast below.
        shadowOf(manager).setLocationEnabled(false)
        app.sendBroadcast(Intent(LocationManager.PROVIDERS_CHANGED_ACTION).setPackage(app.packageName))
        ScreenDriver.idleUntil("the location notice") {
            room.supportFragmentManager.fragments.any { it is LocationNotAvailableDialog }
        }
        shadowOf(manager).setLocationEnabled(true)
        app.sendBroadcast(Intent(LocationManager.PROVIDERS_CHANGED_ACTION).setPackage(app.packageName))
        ScreenDriver.idleUntil("the location notice gone") {
            room.supportFragmentManager.fragments.none { it is LocationNotAvailableDialog }
        }
    }

    private fun confirmStartUpSwitch(room: TrackerActivity, on: Boolean) {
        val menu = room.roomMenuNavigationView.menu
        val startUp = menu.findItem(R.id.runRoomOnStartup).actionView as SwitchCompat
        menu.performIdentifierAction(R.id.runRoomOnStartup, 0)
        ScreenDriver.idle()
        // last(): an earlier confirmation from this room may still be among the fragments.
        val confirm = room.supportFragmentManager.fragments.filterIsInstance<AlertDialogFragment>().last()
        confirm.requireView().findViewById<android.view.View>(R.id.yesButton)!!.performClick()
        ScreenDriver.idleUntil("the start-up switch " + on) { startUp.isChecked == on }
    }

    /** With sharing off the restarted service keeps my fixes to itself; a room taken off start-up is not restarted. */
    @Test
    fun sharingOffIsKeptAndRemovedStartUpRoomStaysStopped() {
        val app = RuntimeEnvironment.getApplication()
        val room = ScreenDriver.roomWithMyFirstFix("dee@example.com", "Work", 10.0, 20.0)
        val roomId = room.viewModel.currentTracker.id
        ScreenDriver.idleUntil("my fix in the room") { stored(roomId, "lat") == 10.0 }

        // Sharing off: the room screen restarts its service without sharing.
        val menu = room.roomMenuNavigationView.menu
        val sharing = menu.findItem(R.id.shareLocation).actionView as SwitchCompat
        ScreenDriver.idleUntil("the sharing switch") { sharing.visibility == android.view.View.VISIBLE }
        menu.performIdentifierAction(R.id.shareLocation, 0)
        ScreenDriver.idleUntil("sharing off in the room") { stored(roomId, "shareLocation").toString() == "0" }
        // Stop the services the screen already requested, so the next start is the one without
        // sharing.
        ScreenDriver.stopRequestedServices()
        val restarted = ScreenDriver.nextStartedService()
        // The default true makes this fail if the extra is missing, not only if it is true.
        assertEquals(false, restarted.getBooleanExtra("extra share location", true))
        confirmStartUpSwitch(room, true)

        while (shadowOf(app).nextStartedService != null) Unit
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        val boot = ScreenDriver.nextStartedService()
        assertEquals(false, boot.getBooleanExtra("extra share location", true))
        // Run the boot-started service and feed it a new fix. After half a second the stored
        // latitude must still be the first fix, 10.0, because sharing is off.
        ScreenDriver.runService<TrackerForegroundService>(boot)
        ScreenDriver.locationFix(11.0, 21.0)
        Thread.sleep(500)
        ScreenDriver.idle()
        assertEquals(10.0, stored(roomId, "lat"))

        // Taken off start-up: the next boot starts nothing.
        confirmStartUpSwitch(room, false)
        while (shadowOf(app).nextStartedService != null) Unit
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        // An absence can't be awaited, so for 2 s every round checks that no service has started.
        val deadline = System.currentTimeMillis() + 2000
        while (System.currentTimeMillis() < deadline) {
            ScreenDriver.idle()
            assertEquals(null, shadowOf(app).peekNextStartedService())
            Thread.sleep(20)
        }
    }
}
