package app.tracker

import android.os.Looper
import android.util.Base64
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
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The rules the create and join jobs rest on: a new room belongs to its creator; a join needs a known id, the right password and a free place. */
@RunWith(RobolectricTestRunner::class)
class CreateJoinRoomTest {

    private fun <T> pump(block: suspend CoroutineScope.() -> T): T {
        @Suppress("OPT_IN_USAGE")
        val result = GlobalScope.async(Dispatchers.IO) { block() }
        // A 10 s limit, so a block that never finishes fails the test instead of hanging it.
        val deadline = System.currentTimeMillis() + 10_000
        while (!result.isCompleted) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // One more idle delivers what the block posted just before it completed.
        shadowOf(Looper.getMainLooper()).idle()
        @Suppress("OPT_IN_USAGE")
        return result.getCompleted()
    }

    private fun signIn(account: String) {
        // Only the middle, URL-safe unpadded base64 part has content: a JSON "sub" set to the
        // account name.
        val payload = Base64.encodeToString("{\"sub\":\"$account\"}".toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        pump { FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("h.$payload.s", null)).await() }
    }

    private val analytics get() = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())

    /** Creates a room for the signed-in user and returns its id and password as stored. */
    private fun create(name: String, capacity: Int): Pair<String, String> {
        val auth = FirebaseAuthRepo()
        val vm = CreateTrackerViewModel(analytics, FirebaseDatabaseRepo(auth), FirestoreRepo(auth),
            SharedPreferenceRepo(RuntimeEnvironment.getApplication()))
        vm.accountId = "account-" + auth.getUserId()
        // Runs in pump's own scope, so pump waits for the whole job.
        pump { TryAddNewTrackerSuspend(vm, name, capacity, 100L).invoke(this) }
        assertEquals(true, vm.roomCreated.value)
        val room = myRooms().single { it.name == name }
        assertEquals(auth.getUserId(), room.owner)
        assertEquals(capacity, room.capacity)
        return room.id to room.password
    }

    private fun myRooms(): List<Tracker> {
        var rooms: List<Tracker>? = null
        // The first snapshot arrives during idle(). If none arrives, rooms!! fails the test.
        val registration = FirestoreRepo(FirebaseAuthRepo()).listenMyTrackers(null, 20L, { list, _ -> rooms = list }, null)
        shadowOf(Looper.getMainLooper()).idle()
        registration.remove()
        return rooms!!
    }

    private fun join(id: String, password: String): Boolean? {
        val auth = FirebaseAuthRepo()
        val vm = JoinTrackerViewModel(analytics, FirestoreRepo(auth), FirebaseDatabaseRepo(auth))
        vm.accountId = "account-" + auth.getUserId()
        pump { JoinTrackerCoroutine(vm, id, password, id).invoke(this) }
        return vm.joinResult.value
    }

    @Test
    fun joinNeedsKnownIdRightPasswordAndFreePlace() {
        signIn("owner")
        val (id, password) = create("Hiking", 2)
        // Generated passwords are 10 characters long.
        assertEquals(10, password.length)

        signIn("second")
        // A wrong password and an unknown id are both refused, and neither uses a place, so the
        // right password still gets in.
        assertEquals(false, join(id, password + "x"))
        assertEquals(false, join("no-such-room", password))
        assertEquals(true, join(id, password))

        signIn("third")
        // The room is now at its capacity of 2, so a third member is refused even with the right
        // id and password.
        assertFalse(join(id, password)!!)
        assertTrue(myRooms().isEmpty())
        signIn("owner")
        // Two members, the owner and second. The refused tries added no one.
        assertEquals(2, myRooms().single().userCount)
    }
}
