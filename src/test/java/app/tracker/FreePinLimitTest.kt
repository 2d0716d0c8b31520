package app.tracker

import android.content.Context
import android.os.Looper
import android.util.Base64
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
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.database.FirebaseDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import valnotia.studios.papanam.datasource.room.database.MainDatabase

/**
 * The free pin limit: in a room that is not premium, a user without premium keeps only the first of
 * their pins; the others are deleted from the room when the members' update arrives.
 */
@RunWith(RobolectricTestRunner::class)
class FreePinLimitTest {

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    private fun signIn(account: String): String {
        val payload = Base64.encodeToString("{\"sub\":\"$account\"}".toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("h.$payload.s", null))
        idleUntil { FirebaseAuth.getInstance().currentUser != null }
        return FirebaseAuth.getInstance().currentUser!!.uid
    }

    private fun member(name: String, pins: Int): Map<String, Any> = mapOf(
        "shareLocation" to 1, "hue" to 120, "name" to name, "lat" to 52.1, "long" to 4.3,
        "lastTime" to System.currentTimeMillis(), "photo" to "seed", "privateKey" to "k", "publicKey" to "p",
        "places" to (1..pins).associate { "pin$it" to mapOf("lat" to 52.0 + it, "long" to 4.0, "name" to "Pin $it", "icon" to 0) }
    )

    private fun pinsOf(viewModel: TrackerViewModel, userId: String): List<UserLocation.Place>? {
        var members: List<UserLocation>? = null
        val stop = viewModel.databaseRepo.observeTrackerUsers("room-1", { members = it }, {})
        idleUntil { members != null }
        stop()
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
        room.child(me).setValue(member("Ann", 3))
        room.child(other).setValue(member("Bob", 3))

        val auth = FirebaseAuthRepo()
        val viewModel = TrackerViewModelFactory(
            FirebaseAnalytics.getInstance(context), FirebaseDatabaseRepo(auth), FirestoreRepo(auth), auth,
            MessageRepository(context), SharedPreferenceRepo(context), StartUpRoomRepo(context)
        ).create(TrackerViewModel::class.java)
        viewModel.currentTracker = Tracker("room-1", "Family", 2, 3, me, "secret", false, false, 1L)
        viewModel.listenToTrackerUpdates()

        idleUntil { pinsOf(viewModel, me)?.size == 1 }
        assertEquals(listOf("pin1"), pinsOf(viewModel, me)!!.map { it.id })
        // Only the user's own pins are trimmed.
        assertEquals(3, pinsOf(viewModel, other)!!.size)
    }
}
