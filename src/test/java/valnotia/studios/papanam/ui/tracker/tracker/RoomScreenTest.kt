package valnotia.studios.papanam.ui.tracker.tracker

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.google.android.gms.maps.model.Marker
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import valnotia.studios.papanam.R
import valnotia.studios.papanam.datasource.room.database.MainDatabase
import valnotia.studios.papanam.ui.ScreenDriver

/** The room screen as a member uses it: the map with my marker, the drawer and its switches. */
@RunWith(RobolectricTestRunner::class)
class RoomScreenTest {

    @After
    fun closeDatabase() {
        MainDatabase.instance?.close()
        MainDatabase.instance = null
    }

    private fun myMarker(room: TrackerActivity): Marker? =
        room.googleMap?.markers?.firstOrNull { it.title.startsWith(room.viewModel.roomKey + " (") }

    private fun stored(room: TrackerActivity, field: String): Any? =
        FirebaseDatabase.getInstance().getReference("trackers").child(room.viewModel.currentTracker.id)
            .child(FirebaseAuth.getInstance().currentUser!!.uid).child(field).get().result.value

    @Test
    fun showsMyMarkerAndTogglesTheSwitches() {
        val room = ScreenDriver.roomWithMyFirstFix("ann@example.com", "Family", 52.37, 4.89)
        ScreenDriver.idleUntil("my marker on the map") { myMarker(room) != null }
        assertEquals(52.37, myMarker(room)!!.position.latitude, 1e-9)
        assertEquals(4.89, myMarker(room)!!.position.longitude, 1e-9)

        val menu = room.roomMenuNavigationView.menu
        val sharing = menu.findItem(R.id.shareLocation).actionView as SwitchCompat
        ScreenDriver.idleUntil("the sharing switch") { sharing.visibility == View.VISIBLE }
        assertTrue(sharing.isChecked)
        menu.performIdentifierAction(R.id.shareLocation, 0)
        ScreenDriver.idleUntil("sharing off in the room") { stored(room, "shareLocation").toString() == "0" }
        ScreenDriver.idleUntil("my marker half transparent") { myMarker(room)!!.alpha == 0.5f }
        assertFalse(sharing.isChecked)

        val traffic = menu.findItem(R.id.trafficSwitch).actionView as SwitchCompat
        menu.performIdentifierAction(R.id.trafficSwitch, 0)
        ScreenDriver.idle()
        assertTrue(traffic.isChecked)
        assertTrue(room.googleMap!!.isTrafficEnabled)
    }
}
