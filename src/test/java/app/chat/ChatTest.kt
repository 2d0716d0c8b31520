package app.chat

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.locationevent.LocationEventDialogFragment
import app.datasource.repo.FirebaseAuthRepo
import app.datasource.repo.FirebaseDatabaseRepo
import app.datasource.repo.FirestoreRepo
import app.datasource.repo.SharedPreferenceRepo
import app.model.Tracker
import app.tracker.create.CreateTrackerViewModel
import app.tracker.create.TryAddNewTrackerSuspend
import app.tracker.join.JoinTrackerCoroutine
import app.tracker.join.JoinTrackerViewModel
import app.viewmodel.AnalyticsBuilder
import app.viewmodel.ContextHolder
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.FirebaseDatabase
import kotlinx.coroutines.GlobalScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import valnotia.studios.papanam.R
import valnotia.studios.papanam.ui.ScreenDriver
import valnotia.studios.papanam.ui.pump
import valnotia.studios.papanam.ui.myRooms
import valnotia.studios.papanam.ui.tracker.tracker.TrackerActivity

/** The room's messages, as the members use them from the room screen. */
@RunWith(RobolectricTestRunner::class)
class ChatTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val analytics get() = FirebaseAnalytics.getInstance(app)

    /** Signs in as the user of that name (Google account and Firebase) and returns the Google account id. */
    private fun signIn(name: String): String {
        // Each name gets its own account, so Ann and Bob get different ids and their own keys.
        val result = GoogleSignIn.signInResult(app, Intent().putExtra(SignInHubActivity.EXTRA_ID_TOKEN_REQUESTED, true), "$name@example.com")
        val account = GoogleSignIn.getSignedInAccountFromIntent(result).result
        pump { FirebaseAuthRepo().signInWithGoogle(account, null, null) }
        return account.id!!
    }

    /** The signed-in member's name and first position in the room, as the room screen and the location service store them. */
    private fun arrive(roomId: String, name: String) {
        val repo = FirebaseDatabaseRepo(FirebaseAuthRepo())
        pump { repo.setName(roomId, name, null, null) }
        // This call is not pumped, so the idle that follows lets the position write finish.
        repo.updateLocation(roomId, 52.1, 4.3)
        ScreenDriver.idle()
    }

    /** Ann makes the room "Chat" and Bob joins it, each with the keys of their own Google account. */
    private fun roomOfAnnAndBob(): Tracker {
        val auth = FirebaseAuthRepo()
        val create = CreateTrackerViewModel(analytics, FirebaseDatabaseRepo(auth), FirestoreRepo(auth), SharedPreferenceRepo(app))
        create.accountId = signIn("ann")
        pump { TryAddNewTrackerSuspend(create, "Chat", 3, 100L).invoke(GlobalScope) }
        // single fails unless exactly one room is listed, the one just made.
        val room = myRooms().single()
        arrive(room.id, "Ann")
        val join = JoinTrackerViewModel(analytics, FirestoreRepo(auth), FirebaseDatabaseRepo(auth))
        // From here on Bob is the signed-in user, so the join and his arrival run as Bob.
        join.accountId = signIn("bob")
        pump { JoinTrackerCoroutine(join, room.id, room.password, room.id).invoke(GlobalScope) }
        arrive(room.id, "Bob")
        return room
    }

    /** From the launcher as the signed-in user into the room, then its messages from the menu. */
    private fun openMessages(email: String): Pair<TrackerActivity, MessagesFragment> {
        val room = ScreenDriver.openRoom(ScreenDriver.toMainScreen(email), "Chat")
        // Sending needs the member's private key and name, so the menu is used only once both are
        // loaded.
        ScreenDriver.idleUntil("the room's keys") { chat(room).privateKey != null && chat(room).userName != null }
        shadowOf(room).clickMenuItem(R.id.openMessages)
        ScreenDriver.idle()
        // The cast fails if the menu opened no fragment under that tag.
        val fragment = room.supportFragmentManager.findFragmentByTag("messages fragment") as MessagesFragment
        return room to fragment
    }

    private fun chat(room: TrackerActivity) = AnalyticsBuilder(ContextHolder(room), null).getChatViewModel()

    private fun shownTexts(fragment: MessagesFragment): List<Pair<String, String?>> {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.messagesRecyclerView)!!
        // Only the laid-out rows are children of the list, which is enough for the two short
        // messages here.
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.visibility == View.VISIBLE }.map {
            val name = it.findViewById<TextView>(R.id.nameBoxView)!!
            // A null name means the name box is hidden: Ann's own messages show no name, while Bob
            // sees "Ann".
            it.findViewById<TextView>(R.id.messageBoxView)!!.text.toString() to (if (name.visibility == View.VISIBLE) name.text.toString() else null)
        }
    }

    private fun storedMessages(roomId: String): List<DataSnapshot> {
        // The database is read directly, so the test sees exactly what was stored rather than what
        // a screen shows.
        val task = FirebaseDatabase.getInstance().getReference("messages").child(roomId).get()
        ScreenDriver.idleUntil("the stored messages") { task.isComplete }
        return task.result.children.toList()
    }

    @Test
    fun memberSendsAnEncryptedMessageTheOtherReads() {
        val room = roomOfAnnAndBob()
        // roomOfAnnAndBob leaves Bob signed in, so Ann signs in again before she opens her screen.
        signIn("ann")
        val (annRoom, annChat) = openMessages("ann@example.com")
        fun send(text: String, count: Int) {
            annChat.requireView().findViewById<EditText>(R.id.messageInputBox)!!.setText(text)
            annChat.requireView().findViewById<View>(R.id.sendButton)!!.performClick()
            // Waiting for the stored count keeps the second send from being matched by the first
            // message.
            ScreenDriver.idleUntil("the message stored") { storedMessages(room.id).size == count }
            ScreenDriver.idleUntil("the input cleared") { annChat.messageInputBox.text.isEmpty() }
        }
        send("Chapter 4 tonight at 7?", 1)
        // As ten seconds later: a free user's next message waits that long after the last.
        SharedPreferenceRepo(app).editor.putLong("last message sent date", 0L).apply()
        send("Bring the snacks", 2)

        val stored = storedMessages(room.id).first()
        val content = stored.child("content").value.toString()
        // The stored content differs from the text and contains none of its words, so the message
        // is stored encrypted.
        assertNotEquals("Chapter 4 tonight at 7?", content)
        assertFalse(content.contains("Chapter"))
        // Oldest at the top, newest at the bottom.
        ScreenDriver.idleUntil("Ann's own messages shown") { shownTexts(annChat) == listOf("Chapter 4 tonight at 7?" to null, "Bring the snacks" to null) }
        // The chat alone is shown over the map: no second chat, no zones dialog.
        assertEquals(listOf(annChat), annRoom.supportFragmentManager.fragments.filter { it is MessagesFragment || it is LocationEventDialogFragment })
        // Ann's screen is closed before Bob's room screen is opened.
        annRoom.finish()

        signIn("bob")
        val (_, bobChat) = openMessages("bob@example.com")
        assertEquals("Ann", stored.child("userName").value)
        ScreenDriver.idleUntil("Ann's messages shown to Bob") { shownTexts(bobChat).map { it.first } == listOf("Chapter 4 tonight at 7?", "Bring the snacks") }
        assertEquals("Ann", shownTexts(bobChat)[0].second)
        // The message holds two recipient entries, one each for Ann and Bob, the room's two
        // members.
        assertEquals(2, (stored.child("recipients").value as List<*>).size)
    }
}
