package app.datasource

import android.os.Looper
import android.util.Base64
import androidx.paging.PagingSource
import app.datasource.paging.LocationEventPagingSource
import app.datasource.paging.SavedPlacesPagingSource
import app.datasource.paging.TrackersPagingSource
import app.datasource.repo.FirebaseAuthRepo
import app.datasource.repo.FirebaseDatabaseRepo
import app.datasource.repo.FirestoreRepo
import app.datasource.repo.SharedPreferenceRepo
import app.model.Message
import app.model.Tracker
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.DocumentSnapshot
import crypto.CipherHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Rooms, saved places, zones and messages, driven through the repositories by users signed in by
 * name.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteReposTest {

    /** Runs a suspending call off the main thread while the main looper delivers the stand-ins' callbacks. */
    private fun <T> pump(block: suspend () -> T): T {
        @Suppress("OPT_IN_USAGE")
        val result = GlobalScope.async(Dispatchers.IO) { block() }
        val deadline = System.currentTimeMillis() + 10_000
        while (!result.isCompleted) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        @Suppress("OPT_IN_USAGE")
        return result.getCompleted()
    }

    private fun signIn(account: String) {
        // The credential has three dot-separated parts, with the account in the middle part's sub
        // claim, encoded as unpadded URL-safe Base64. A different name gives a different user.
        val payload = Base64.encodeToString("{\"sub\":\"$account\"}".toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        pump { FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("h.$payload.s", null)) }
        // Idling delivers the sign-in's listeners before the next repository call reads the
        // current user.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun createRoom(firestore: FirestoreRepo, name: String) {
        pump { firestore.addNewTracker("room-$name", name, 5, "secret", 100L, null, null) }
    }

    private fun myRooms(firestore: FirestoreRepo, fullRefresh: Boolean): List<Tracker> = pump {
        // With fullRefresh false, the free user's limits apply.
        val page = TrackersPagingSource(firestore, fullRefresh)
            .load(PagingSource.LoadParams.Refresh<DocumentSnapshot>(null, 20, false))
        (page as PagingSource.LoadResult.Page).data
    }

    /** A room made by one user is listed for that user, and another user joins it with its id and password. */
    @Test
    fun roomIsListedForItsOwnerAndJoinedByAnother() {
        signIn("ann")
        val auth = FirebaseAuthRepo()
        val firestore = FirestoreRepo(auth)
        createRoom(firestore, "Family")
        val ann = auth.getUserId()
        val rooms = myRooms(firestore, false)
        assertEquals(listOf("room-Family"), rooms.map { it.id })
        assertEquals(ann, rooms[0].owner)
        // The owner counts as the room's first user.
        assertEquals(1, rooms[0].userCount)

        signIn("bob")
        // Bob is not a member yet, so he sees no rooms.
        assertTrue(myRooms(firestore, false).isEmpty())
        var joined = false
        pump { firestore.joinTracker("room-Family", "secret", { joined = true }, null) }
        assertTrue(joined)
        val bobsRooms = myRooms(firestore, false)
        assertEquals(listOf("room-Family"), bobsRooms.map { it.id })
        // After the join the room counts both users.
        assertEquals(2, bobsRooms[0].userCount)
    }

    /** A free user's room list stops after 3 rooms; premium pages on. Saved places stop at 2 for free users. */
    @Test
    fun freeUsersSeeAtMostThreeRoomsAndTwoPlaces() {
        signIn("cy")
        val firestore = FirestoreRepo(FirebaseAuthRepo())
        for (i in 1..5) createRoom(firestore, "R$i")
        for (i in 1..4) pump { firestore.updateOrAddSavedPlaces(null, "P$i", 1.0 * i, 2.0, null, null) }

        val free = TrackersPagingSource(firestore, false)
        // A load size of 3 returns 3 of the 5 rooms. The following append returns nothing, because
        // the free list stops at 3.
        val first = pump { free.load(PagingSource.LoadParams.Refresh<DocumentSnapshot>(null, 3, false)) } as PagingSource.LoadResult.Page
        assertEquals(3, first.data.size)
        val second = pump { free.load(PagingSource.LoadParams.Append(first.nextKey!!, 3, false)) } as PagingSource.LoadResult.Page
        assertTrue(second.data.isEmpty())
        // With fullRefresh true, all 5 rooms are listed.
        assertEquals(5, myRooms(firestore, true).size)

        val places = pump {
            SavedPlacesPagingSource(firestore, false).load(PagingSource.LoadParams.Refresh<DocumentSnapshot>(null, 2, false))
        } as PagingSource.LoadResult.Page
        assertEquals(2, places.data.size)
        val allPlaces = pump {
            // A load size of 11 covers all 4 places when the free limit is off.
            SavedPlacesPagingSource(firestore, true).load(PagingSource.LoadParams.Refresh<DocumentSnapshot>(null, 11, false))
        } as PagingSource.LoadResult.Page
        assertEquals(4, allPlaces.data.size)

        // Once its source is invalidated, a loaded page of rooms no longer follows the store.
        val invalidated = TrackersPagingSource(firestore, true)
        val page = pump { invalidated.load(PagingSource.LoadParams.Refresh<DocumentSnapshot>(null, 20, false)) } as PagingSource.LoadResult.Page
        invalidated.invalidate()
        // The room is added after the invalidation, so the page still holds 5.
        createRoom(firestore, "R6")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(5, page.data.size)
        // So does a loaded page of my zones.
        val auth = FirebaseAuthRepo()
        val zones = LocationEventPagingSource(page.data[0], SharedPreferenceRepo(RuntimeEnvironment.getApplication()), FirebaseDatabaseRepo(auth))
        val zonePage = pump { zones.load(PagingSource.LoadParams.Refresh<Long>(null, 10, false)) } as PagingSource.LoadResult.Page
        zones.invalidate()
        // The zone is added after the invalidation, so the loaded page stays empty.
        pump { FirebaseDatabaseRepo(auth).addOrUpdateLocationEvent(null, page.data[0].id, "Home", 1.0, 2.0, 0, true, null, null) }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(zonePage.data.isEmpty())
    }

    /** A message sent to a room is stored encrypted and opens with the member's private key. */
    @Test
    fun roomMessageDecryptsForAMember() {
        signIn("dee")
        val auth = FirebaseAuthRepo()
        val database = FirebaseDatabaseRepo(auth)
        // first is the private key encrypted with a key derived from "signature"; second is the
        // public half, given below as this member's recipient key.
        val bundle = CipherHelper.generateKeyBundle("signature")
        // This derives a 16-byte AES key from "signature" and uses it to open the private key.
        val privateKey = CipherHelper.decryptBase64(CipherHelper.deriveKey("AES", "signature", 16), "AES", bundle.first)
        pump { database.sendMessage("room-1", "Dee", "see you at six", mapOf(auth.getUserId() to bundle.second), null, null) }

        var messages: List<Message> = emptyList()
        // remove detaches the listener after one delivery, so later changes can't alter the list
        // being checked.
        val remove = database.getMessagesListeners("room-1", 10, null, { list, _ -> messages = list }, null, false)
        shadowOf(Looper.getMainLooper()).idle()
        remove()
        assertEquals(1, messages.size)
        val message = messages[0]
        assertEquals("Dee", message.senderName)
        // Opening the message takes two steps: the RSA private key opens the message's AES key,
        // and that AES key opens the content.
        val key = CipherHelper.decodeSecretKey(
            CipherHelper.decryptBase64(CipherHelper.decodePrivateKey(privateKey, "RSA"), "RSA", message.encryptedKey), "AES")
        assertEquals("see you at six", CipherHelper.decryptBase64(key, "AES", message.encryptedContent))
    }
}
