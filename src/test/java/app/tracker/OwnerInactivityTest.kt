package app.tracker

import android.content.Context
import app.datasource.repo.FirebaseAuthRepo
import app.datasource.repo.FirebaseDatabaseRepo
import app.datasource.repo.FirestoreRepo
import app.datasource.repo.MessageRepository
import app.datasource.repo.SharedPreferenceRepo
import app.datasource.repo.StartUpRoomRepo
import app.model.Tracker
import app.viewmodel.TrackerViewModelFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.database.FirebaseDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import valnotia.studios.papanam.datasource.room.database.MainDatabase

/**
 * An owner who has not been seen for ten days freezes the room for the other members: the update
 * is not applied and the owner-inactive notice is raised; once the owner is back, updates flow.
 */
@RunWith(RobolectricTestRunner::class)
class OwnerInactivityTest {

    /** The repos open the local database of this test's application; the next test opens its own. */
    @After
    fun closeDatabase() {
        MainDatabase.instance?.close()
        MainDatabase.instance = null
    }

    @Test
    fun inactiveOwnerFreezesTheRoomUntilBack() {
        val context: Context = RuntimeEnvironment.getApplication()
        val me = signIn("bob")
        val owner = "owner-uid"
        val room = FirebaseDatabase.getInstance().getReference("trackers").child("room-2")
        // Eleven days is past the ten-day limit: 11 × 86,400,000 ms = 950,400,000 ms before now.
        val elevenDaysAgo = System.currentTimeMillis() - 11L * 24 * 60 * 60 * 1000
        // member() sets lastTime to now; adding the pair afterwards replaces that key with the old
        // time.
        room.child(owner).setValue(member("Ann", 0) + ("lastTime" to elevenDaysAgo))
        room.child(me).setValue(member("Bob", 0))

        val auth = FirebaseAuthRepo()
        val viewModel = TrackerViewModelFactory(
            FirebaseAnalytics.getInstance(context), FirebaseDatabaseRepo(auth), FirestoreRepo(auth), auth,
            MessageRepository(context), SharedPreferenceRepo(context), StartUpRoomRepo(context)
        ).create(TrackerViewModel::class.java)
        // The room's owner is the seeded owner entry, not the signed-in user.
        viewModel.currentTracker = Tracker("room-2", "Family", 2, 3, owner, "secret", false, false, 1L)
        viewModel.listenToTrackerUpdates()

        idleUntil { viewModel.ownerInactiveLive.value == true }
        // While the room is frozen, no member markers are published.
        assertEquals(null, viewModel.newMemberMarkersLive.value)

        // Moving the owner's lastTime to now ends the freeze on the next update.
        room.child(owner).child("lastTime").setValue(System.currentTimeMillis())
        idleUntil { viewModel.ownerInactiveLive.value == false }
        // Both the owner and the signed-in user get a marker.
        assertEquals(2, viewModel.newMemberMarkersLive.value!!.size)
    }
}
