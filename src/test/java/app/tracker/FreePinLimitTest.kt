package app.tracker

import android.content.Context
import app.datasource.repo.FirebaseAuthRepo
import app.datasource.repo.FirebaseDatabaseRepo
import app.datasource.repo.FirestoreRepo
import app.datasource.repo.MessageRepository
import app.datasource.repo.SharedPreferenceRepo
import app.datasource.repo.StartUpRoomRepo
import app.model.Tracker
import app.model.UserLocation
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
 * The free pin limit: in a room that is not premium, a user without premium keeps only the first of
 * their pins; the others are deleted from the room when the members' update arrives.
 */
@RunWith(RobolectricTestRunner::class)
class FreePinLimitTest {

    /**
     * Reads the room's members once through the view model's own repo, so the check sees what the
     * app would see.
     */
    private fun pinsOf(viewModel: TrackerViewModel, userId: String): List<UserLocation.Place>? {
        var members: List<UserLocation>? = null
        // The listener is removed once the first snapshot arrives, so repeated polls don't pile up
        // listeners.
        val stop = viewModel.databaseRepo.observeTrackerUsers("room-1", { members = it }, {})
        idleUntil { members != null }
        stop()
        // Null when the user has no entry in the room or the entry has no places.
        return members!!.firstOrNull { it.id == userId }?.places
    }

    /** The repos open the local database of this test's application; the next test opens its own. */
    @After
    fun closeDatabase() {
        MainDatabase.instance?.close()
        MainDatabase.instance = null
    }

    @Test
    fun freeUserKeepsOnlyTheFirstPin() {
        val context: Context = RuntimeEnvironment.getApplication()
        val me = signIn("ann")
        val other = "someone-else"
        val room = FirebaseDatabase.getInstance().getReference("trackers").child("room-1")
        // Both members start with three pins, so a trimmed count shows which member was trimmed.
        room.child(me).setValue(member("Ann", 3))
        room.child(other).setValue(member("Bob", 3))

        val auth = FirebaseAuthRepo()
        val viewModel = TrackerViewModelFactory(
            FirebaseAnalytics.getInstance(context), FirebaseDatabaseRepo(auth), FirestoreRepo(auth), auth,
            MessageRepository(context), SharedPreferenceRepo(context), StartUpRoomRepo(context)
        ).create(TrackerViewModel::class.java)
        // The room id must match the one seeded above.
        viewModel.currentTracker = Tracker("room-1", "Family", 2, 3, me, "secret", false, false, 1L)
        viewModel.listenToTrackerUpdates()

        // Trimming follows the members' update asynchronously, so this waits for it instead of
        // asserting at once.
        idleUntil { pinsOf(viewModel, me)?.size == 1 }
        // pin1 is the first key member() writes, so the pin that remains is the first one.
        assertEquals(listOf("pin1"), pinsOf(viewModel, me)!!.map { it.id })
        // Only the user's own pins are trimmed.
        assertEquals(3, pinsOf(viewModel, other)!!.size)
    }
}
