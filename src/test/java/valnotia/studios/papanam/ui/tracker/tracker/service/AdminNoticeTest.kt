package valnotia.studios.papanam.ui.tracker.tracker.service

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import app.datasource.repo.FirebaseAuthRepo
import app.datasource.repo.FirebaseDatabaseRepo
import app.datasource.repo.FirestoreRepo
import app.datasource.repo.SharedPreferenceRepo
import app.model.Tracker
import app.tracker.create.CreateTrackerViewModel
import app.tracker.create.TryAddNewTrackerSuspend
import app.tracker.join.JoinTrackerCoroutine
import app.tracker.join.JoinTrackerViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.GlobalScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import valnotia.studios.papanam.R
import valnotia.studios.papanam.ui.ScreenDriver
import valnotia.studios.papanam.ui.pump
import valnotia.studios.papanam.ui.signIn

/**
 * Job 12, the "you are now admin" notice: a member has the room open, so its location service runs;
 * when the owner makes them owner, the service posts the notice.
 */
@RunWith(RobolectricTestRunner::class)
class AdminNoticeTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val analytics get() = FirebaseAnalytics.getInstance(app)

    /** Starts, as the system does, the next service of that class the app asked for. */
    private fun startService(type: Class<out android.app.Service>) {
        var intent: Intent? = null
        ScreenDriver.idleUntil("the app to start " + type.simpleName) {
            // Pops started services until it finds one of that class. The starts it passes over
            // are dropped, and the matching intent is kept for building the service.
            generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == type.name }?.also { intent = it } != null
        }
        // Creates the service, then delivers one start command with flags 0 and start id 1, as the
        // system would.
        Robolectric.buildService(type, intent).create().startCommand(0, 1)
    }

    @Test
    fun aMemberMadeOwnerGetsTheAdminNotice() {
        signIn("ann")
        val auth = FirebaseAuthRepo()
        val create = CreateTrackerViewModel(analytics, FirebaseDatabaseRepo(auth), FirestoreRepo(auth), SharedPreferenceRepo(app))
        create.accountId = "a-ann"
        pump { TryAddNewTrackerSuspend(create, "Family", 3, 100L).invoke(GlobalScope) }
        var room: Tracker? = null
        // The listener sets the room once Ann's room list arrives; the wait below holds until
        // then.
        FirestoreRepo(auth).listenMyTrackers(null, 20L, { list, _ -> room = list.single() }, null)
        ScreenDriver.idleUntil("Ann's room") { room != null }
        // signIn gives Bob's id, which is later handed over as the new owner.
        val bob = signIn("bob")
        val join = JoinTrackerViewModel(analytics, FirestoreRepo(auth), FirebaseDatabaseRepo(auth))
        join.accountId = "a-bob"
        pump { JoinTrackerCoroutine(join, room!!.id, room!!.password, room!!.id).invoke(GlobalScope) }

        // Bob, who let the app use his location, opens the room; its location service starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        ScreenDriver.openRoom(ScreenDriver.toMainScreen("bob@example.com"), "Family")
        startService(TrackerForegroundService::class.java)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // There is no admin notice before the handover, so a notice found later comes from it.
        assertNull(shadowOf(manager).getNotification(32132))

        // Ann makes Bob the owner, as her room info does.
        signIn("ann")
        // Ownership is changed in both Firestore and the Realtime Database.
        pump {
            FirestoreRepo(auth).transferRoomOwnerShip(room!!.id, bob)
            FirebaseDatabaseRepo(auth).setRoomOwner(room!!.id, bob)
        }
        // After the handover the app asks for ShowYourAdminService, and that service posts the
        // notice.
        startService(ShowYourAdminService::class.java)

        val notice = shadowOf(manager).getNotification(32132)
        assertEquals(app.getString(R.string.now_an_admin_title), notice.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(app.getString(R.string.now_an_admin_message), notice.extras.getString(Notification.EXTRA_TEXT))
        // The notice is posted as ongoing, so it cannot be swiped away.
        assertTrue(notice.flags and Notification.FLAG_ONGOING_EVENT != 0)
    }
}
