package locationhistory

import android.os.Looper
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import valnotia.studios.papanam.R
import valnotia.studios.papanam.datasource.room.database.MainDatabase
import valnotia.studios.papanam.ui.ScreenDriver
import valnotia.studios.papanam.ui.tracker.tracker.TrackerActivity
import java.time.Duration

/** Job 17: a premium owner's fixes are recorded, listed in the room's location history, and located on the map. */
@RunWith(RobolectricTestRunner::class)
class LocationHistoryTest {

    /**
     * Each test opens its own local database; the next one must not reuse this one.
     */
    @After
    fun closeDatabase() {
        MainDatabase.instance?.close()
        MainDatabase.instance = null
    }

    /**
     * A RecyclerView creates no child views until measured and laid out; 4000 px is tall enough
     * for every row here.
     */
    private fun rows(fragment: LocationHistoryFragment): List<String> {
        val list = fragment.locationHistoryRecyclerView
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.coordinatesView).text.toString() }
    }

    @Test
    fun premiumRoomRecordsMyPlacesAndLocatesOne() {
        val app = RuntimeEnvironment.getApplication()
        // Without the location permissions the sharing service gets no fixes.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)

        // Buy premium from the main screen's menu; the app restarts as premium.
        val upgrade = ScreenDriver.upgradeScreen(ScreenDriver.toMainScreen("gus@example.com"))
        // The next purchase is approved, so the click below completes the purchase.
        BillingClient.approveNextPurchase(app)
        upgrade.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.premiumButtonsRecycler)
            .getChildAt(0).findViewById<android.view.View>(R.id.premiumButton).performClick()
        // The purchase ends with another activity started; this waits for it.
        ScreenDriver.nextStarted(upgrade)

        // Going through the launcher again brings the user back in as premium.
        val main = ScreenDriver.toMainScreen("gus@example.com")
        ScreenDriver.createRoom(main, "Trail", 3)
        val room: TrackerActivity = ScreenDriver.openRoom(main, "Trail")
        // The room screen asks for the sharing service; it runs as the system would run it.
        ScreenDriver.runService<android.app.Service>(ScreenDriver.nextStartedService())
        // The room picks up premium asynchronously; the fixes below must arrive after it does.
        ScreenDriver.idleUntil("the room made premium") { room.viewModel.currentTracker.isPremium }

        // Two places more than 100 m apart, a few minutes between them.
        ScreenDriver.locationFix(48.850, 2.350)
        // Advances the main looper's clock five minutes between the two fixes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        ScreenDriver.locationFix(48.900, 2.400)

        room.roomMenuNavigationView.menu.performIdentifierAction(R.id.locationHistory, 0)
        ScreenDriver.idleUntil("the history") { room.supportFragmentManager.fragments.any { it is LocationHistoryFragment } }
        val history = room.supportFragmentManager.fragments.filterIsInstance<LocationHistoryFragment>().single()
        ScreenDriver.idleUntil("both places listed") { rows(history).size == 2 }
        // Newest first.
        assertEquals(listOf("(48.900, 2.400)", "(48.850, 2.350)"), rows(history))

        // Locate the older place: the history closes and the map goes there.
        history.locationHistoryRecyclerView.getChildAt(1).findViewById<android.view.View>(R.id.locateCoordinatesButton).performClick()
        ScreenDriver.idleUntil("the history closed") { room.supportFragmentManager.fragments.none { it is LocationHistoryFragment } }
        // Exact equality: the camera is moved to the stored coordinates unchanged.
        ScreenDriver.idleUntil("the camera on the place") { room.googleMap!!.cameraPosition.target.latitude == 48.850 }
        assertEquals(2.350, room.googleMap!!.cameraPosition.target.longitude, 1e-9)
    }
}
