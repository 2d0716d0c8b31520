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
 * An owner who has not been seen for ten days freezes the room for the other members: the update
 * is not applied and the owner-inactive notice is raised; once the owner is back, updates flow.
 */
@RunWith(RobolectricTestRunner::class)
class OwnerInactivityTest {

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
        val elevenDaysAgo = System.currentTimeMillis() - 11L * 24 * 60 * 60 * 1000
        room.child(owner).setValue(member("Ann", 0) + ("lastTime" to elevenDaysAgo))
        room.child(me).setValue(member("Bob", 0))

        val auth = FirebaseAuthRepo()
        val viewModel = TrackerViewModelFactory(
            FirebaseAnalytics.getInstance(context), FirebaseDatabaseRepo(auth), FirestoreRepo(auth), auth,
            MessageRepository(context), SharedPreferenceRepo(context), StartUpRoomRepo(context)
        ).create(TrackerViewModel::class.java)
        viewModel.currentTracker = Tracker("room-2", "Family", 2, 3, owner, "secret", false, false, 1L)
        viewModel.listenToTrackerUpdates()

        idleUntil { viewModel.messageLive.value == true }
        assertEquals(null, viewModel.trackerItems.value)

        room.child(owner).child("lastTime").setValue(System.currentTimeMillis())
        idleUntil { viewModel.messageLive.value == false }
        assertEquals(2, viewModel.trackerItems.value!!.size)
    }
}
