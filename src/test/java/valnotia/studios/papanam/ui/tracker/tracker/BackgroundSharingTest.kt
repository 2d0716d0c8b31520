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

    @After
    fun closeDatabase() {
        MainDatabase.instance?.close()
        MainDatabase.instance = null
    }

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
        menu.performIdentifierAction(R.id.runRoomOnStartup, 0)
        ScreenDriver.idle()
        val confirm = room.supportFragmentManager.fragments.filterIsInstance<AlertDialogFragment>().single()
        confirm.requireView().findViewById<android.view.View>(R.id.yesButton)!!.performClick()
        ScreenDriver.idleUntil("the start-up switch on") { startUp.isChecked }

        // The device boots: the start-up room's sharing service starts again.
        while (shadowOf(app).nextStartedService != null) Unit
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        val restart = ScreenDriver.nextStartedService()
        assertEquals(TrackerForegroundService::class.java.name, restart.component!!.className)
        @Suppress("DEPRECATION")
        assertEquals(roomId, restart.getParcelableExtra<Tracker>("extra tracker")!!.id)
        assertTrue(restart.getBooleanExtra("extra share location", false))

        // Location is turned off, then on again: the room screen says so, then stops saying it.
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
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
}
