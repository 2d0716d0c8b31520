package ui.tracker.frequency

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ads.AlertDialogFragment
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import premium.PremiumUpgradeDialogFragment
import valnotia.studios.papanam.R
import valnotia.studios.papanam.ui.ScreenDriver
import valnotia.studios.papanam.ui.tracker.tracker.TrackerActivity
import valnotia.studios.papanam.ui.tracker.tracker.service.TrackerForegroundService
import valnotia.studios.papanam.ui.upgradepremium.UpgradePremiumActivity

/** The room screen's location update interval panel: free intervals are confirmed and stored, short ones ask for premium. */
@RunWith(RobolectricTestRunner::class)
class LocationFrequencyTest {

    private fun idleUntil(what: String, condition: () -> Boolean) = ScreenDriver.idleUntil(what) { condition() }

    /**
     * Only fragments whose view exists count, so a dialog whose view has not been created yet is
     * not returned.
     */
    private inline fun <reified T : DialogFragment> shown(activity: FragmentActivity): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.view != null }

    /**
     * From the launcher into a new room; the sharing service the room screen starts is run as the
     * system runs it, and the interval it reports brings up the panel.
     */
    private fun enterRoom(email: String): TrackerActivity {
        val app = RuntimeEnvironment.getApplication()
        // Granted before the room opens, so the sharing service can start.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val main = ScreenDriver.toMainScreen(email)
        ScreenDriver.createRoom(main, "Family", 3)
        val room = ScreenDriver.openRoom(main, "Family")
        // The room screen asks for the service only after it opens.
        idleUntil("the sharing service to be started") { shadowOf(app).peekNextStartedService() != null }
        // Runs the requested service with flags 0 and start id 1, as a first start request.
        Robolectric.buildService(TrackerForegroundService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        // The panel fills in only after the service reports its interval.
        idleUntil("the interval panel") { panel(room)?.view != null && rows(room).isNotEmpty() }
        return room
    }

    /**
     * The tag must match the one the room screen adds the panel under.
     */
    private fun panel(room: TrackerActivity) =
        room.supportFragmentManager.findFragmentByTag("location frequency fragment") as LocationFrequencyFragment?

    private fun rows(room: TrackerActivity): List<View> {
        val list = room.findViewById<RecyclerView>(R.id.locationFrequenciesRecyclerView)!!
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun row(room: TrackerActivity, name: String) =
        rows(room).first { it.findViewById<TextView>(R.id.locationFrequencyNameView)!!.text == name }

    /** The names of the rows marked with the selection circle. */
    private fun selected(room: TrackerActivity) = rows(room)
        .filter { it.findViewById<View>(R.id.frequencySelectedIndicator)!!.background !is android.graphics.drawable.ColorDrawable }
        .map { it.findViewById<TextView>(R.id.locationFrequencyNameView)!!.text.toString() }

    /**
     * Read fresh on every poll; the value is in milliseconds.
     */
    private fun storedInterval(roomId: String) =
        FirebaseDatabase.getInstance().getReference("updateIntervals").child(roomId).get().result!!.value

    @Test
    fun changesTheRoomsUpdateInterval() {
        val room = enterRoom("ann@example.com")
        val roomId = room.viewModel.currentTracker.id
        // A new room has no interval stored: the service runs it at 45 seconds.
        assertEquals(listOf("45 seconds"), selected(room))

        row(room, "1 minute").performClick()
        idleUntil("the confirmation") { shown<AlertDialogFragment>(room) != null }
        val confirm = shown<AlertDialogFragment>(room)!!.requireView()
        assertEquals(room.getString(R.string.confirm_change_location_update),
            confirm.findViewById<TextView>(R.id.alertDialogMessageView)!!.text.toString())
        confirm.findViewById<View>(R.id.yesButton)!!.performClick()
        // 1 minute = 60,000 ms, stored as a Long, so the comparison uses 60000L.
        idleUntil("the new interval") { storedInterval(roomId) == 60000L && selected(room) == listOf("1 minute") }
        // The confirmation closes after Yes.
        assertNull(shown<AlertDialogFragment>(room))

        // A free user's short interval asks for premium, and the prompt's button opens the upgrade screen.
        row(room, "10 seconds").performClick()
        idleUntil("the upgrade prompt") { shown<PremiumUpgradeDialogFragment>(room) != null }
        shown<PremiumUpgradeDialogFragment>(room)!!.requireView().findViewById<View>(R.id.upgradePremiumButton)!!.performClick()
        // The upgrade screen is started from the room activity, not from the prompt.
        assertEquals(UpgradePremiumActivity::class.java.name, ScreenDriver.nextStarted(room).component!!.className)
    }
}
