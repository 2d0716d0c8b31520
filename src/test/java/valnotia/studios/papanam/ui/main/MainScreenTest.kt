package valnotia.studios.papanam.ui.main

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.datasource.repo.FirebaseAuthRepo
import app.datasource.repo.FirestoreRepo
import app.tracker.create.CreateTrackerDialog
import app.tracker.join.JoinTrackerDialogFragment
import app.upgrade.UpgradeDialogFragment
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import premium.PremiumUpgradeDialogFragment
import premium.upgrade.UpgradePremiumFragment
import valnotia.studios.papanam.R
import valnotia.studios.papanam.ui.ScreenDriver
import valnotia.studios.papanam.ui.pump
import valnotia.studios.papanam.ui.signIn
import valnotia.studios.papanam.ui.login.LoginActivity
import valnotia.studios.papanam.ui.upgradepremium.UpgradePremiumActivity
import app.rating.RateKindDialogFragment

/** The main screen as a user reaches it from the launcher and drives it: my rooms, opening one, creating and joining rooms, the menu, the drawer and log out. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    /**
     * Room data arrives off the main thread, so this idles the main looper in 20 ms steps with
     * short real sleeps. It fails with "timed out" after 10 s.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            if (condition()) return
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(10)
        }
    }

    /**
     * The room is created by whichever user is signed in at that moment, so call signIn first.
     */
    private fun createRoom(id: String, name: String, capacity: Int = 5, password: String = "secret") =
        pump { FirestoreRepo(FirebaseAuthRepo()).addNewTracker(id, name, capacity, password, 100L, null, null) }

    /** From the launcher to the main screen, signed in as this user. */
    private fun start(name: String): MainActivity = ScreenDriver.toMainScreen("$name@example.com")

    private fun rows(activity: MainActivity): List<View> {
        val list = activity.findViewById<RecyclerView>(R.id.trackersRecyclerView)!!
        // Only rows currently laid out are returned.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun names(activity: MainActivity) = rows(activity).map { it.findViewById<TextView>(R.id.trackerNameView)!!.text.toString() }

    private inline fun <reified T : DialogFragment> dialog(activity: MainActivity): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    private fun type(layout: TextInputLayout, text: String) = layout.editText!!.setText(text)

    @Test
    fun listsMyRoomsAndOpensOne() {
        signIn("ann")
        createRoom("room-a", "Family")
        createRoom("room-b", "Friends", capacity = 3)
        val activity = start("ann")
        // Rooms load asynchronously; wait for both rows before reading names.
        idleUntil { rows(activity).size == 2 }
        assertEquals(setOf("Family", "Friends"), names(activity).toSet())
        val friends = rows(activity).first { it.findViewById<TextView>(R.id.trackerNameView)!!.text == "Friends" }
        // One joined member, the creator, out of a capacity of 3.
        assertEquals("1/3", friends.findViewById<TextView>(R.id.joinedView)!!.text.toString())

        val room = ScreenDriver.openRoom(activity, "Friends")
        assertEquals("room-b", room.viewModel.currentTracker.id)
        assertEquals("Friends", room.supportActionBar!!.title)
    }

    @Test
    fun createsARoomWithinTheFreeCapacity() {
        val activity = start("bea")
        activity.findViewById<View>(R.id.createRoomButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val create = dialog<CreateTrackerDialog>(activity)!!
        type(create.trackerNameInputBox, "Office")
        // A capacity of 0 is refused with a toast, and the dialog stays open for the next tries.
        type(create.trackerCapacityInputBox, "0")
        create.createButton.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("A room needs more than 0 people.", ShadowToast.getTextOfLatestToast())

        // A number past what a capacity can hold is flagged on the capacity box.
        type(create.trackerCapacityInputBox, "99999999999")
        create.createButton.performClick()
        idleUntil { create.trackerCapacityInputBox.error == activity.getString(R.string.fill_out_all_fields) }

        // 5 is past what a free account may create, so the upgrade dialog opens instead of a room.
        // The 3 below is within the limit.
        type(create.trackerCapacityInputBox, "5")
        create.createButton.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("upgrade to premium dialog") != null }
        assertTrue(activity.supportFragmentManager.findFragmentByTag("upgrade to premium dialog") is PremiumUpgradeDialogFragment)

        type(create.trackerCapacityInputBox, "3")
        create.createButton.performClick()
        // Success both closes the dialog and lists the new room as the only row.
        idleUntil { dialog<CreateTrackerDialog>(activity) == null && names(activity) == listOf("Office") }
    }

    @Test
    fun freeAccountInThreeRoomsGetsTheUpgradePrompt() {
        signIn("cat")
        for (i in 1..3) createRoom("room-$i", "Room $i")
        val activity = start("cat")
        // Wait for the count to reach 3. Otherwise the join button would check against fewer rooms
        // and open the join dialog.
        idleUntil { activity.viewModel.trackerCount == 3 }
        activity.findViewById<View>(R.id.joinRoomButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // At three rooms a free account gets the upgrade prompt, not the join dialog.
        assertNull(dialog<JoinTrackerDialogFragment>(activity))
        val prompt = dialog<UpgradeDialogFragment>(activity)!!
        prompt.requireView().findViewById<View>(R.id.upgradeRoomLimitButton)!!.performClick()
        idleUntil { dialog<UpgradePremiumFragment>(activity) != null }
    }

    @Test
    fun joinsARoomByIdAndPassword() {
        signIn("dan")
        createRoom("room-j", "Climbing", capacity = 3, password = "pass1234")
        // Eve signs in after Dan created the room, so she is not yet a member.
        signIn("eve")
        val activity = start("eve")
        activity.findViewById<View>(R.id.joinRoomButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val join = dialog<JoinTrackerDialogFragment>(activity)!!
        type(join.trackerIdInputBox, "room-j")
        type(join.passwordInputBox, "wrong")
        join.joinButton.performClick()
        // A wrong password shows the failure toast and leaves the dialog open for a retry.
        idleUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.failed_joining_tracker) }

        type(join.passwordInputBox, "pass1234")
        join.joinButton.performClick()
        idleUntil { dialog<JoinTrackerDialogFragment>(activity) == null && names(activity) == listOf("Climbing") }
    }

    /**
     * The PopupMenu only supplies an empty Menu; onCreateOptionsMenu fills it. Each action gets a
     * fresh menu.
     */
    private fun menu(activity: MainActivity) = PopupMenu(activity, null).menu.also { activity.onCreateOptionsMenu(it) }

    @Test
    fun menuAndDrawerOpenTheirLinks() {
        val activity = start("fay")
        val shadow = shadowOf(activity)
        menu(activity).performIdentifierAction(R.id.supportMenuItem, 0)
        // nextStartedActivity removes the intent it returns, so each assertion consumes one start.
        val mail = shadow.nextStartedActivity
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals(activity.getString(R.string.support_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        menu(activity).performIdentifierAction(R.id.communityMenuItem, 0)
        assertEquals(activity.getString(R.string.discord_link), shadow.nextStartedActivity.dataString)
        menu(activity).performIdentifierAction(R.id.otherAppsMenuItem, 0)
        // This start happens asynchronously. peek waits for it without consuming it, then the next
        // line takes it.
        idleUntil { shadow.peekNextStartedActivity() != null }
        assertEquals(activity.getString(R.string.playstore_link), shadow.nextStartedActivity.dataString)

        menu(activity).performIdentifierAction(R.id.upgradeMenuItem, 0)
        assertEquals(UpgradePremiumActivity::class.java.name, shadow.nextStartedActivity.component!!.className)

        val drawer = activity.findViewById<NavigationView>(R.id.mainNavigationView)!!.menu
        drawer.performIdentifierAction(R.id.socialDrawerItem, 0)
        assertEquals("fb://page/" + activity.getString(R.string.facebook_page_id), shadow.nextStartedActivity.dataString)
        drawer.performIdentifierAction(R.id.rateDrawerItem, 0)
        idleUntil { dialog<RateKindDialogFragment>(activity) != null }
        drawer.performIdentifierAction(R.id.policyDrawerItem, 0)
        idleUntil { shadow.peekNextStartedActivity() != null }
        assertEquals(activity.getString(R.string.policy_link), shadow.nextStartedActivity.dataString)
        drawer.performIdentifierAction(R.id.shareDrawerItem, 0)
        idleUntil { shadow.peekNextStartedActivity() != null }
        assertEquals(Intent.ACTION_CHOOSER, shadow.nextStartedActivity.action)

        // The first back press only warns with a toast; the second finishes.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.back_press_message), ShadowToast.getTextOfLatestToast())
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun exitFromTheDrawerClosesTheApp() {
        val activity = start("hal")
        activity.findViewById<NavigationView>(R.id.mainNavigationView)!!.menu.performIdentifierAction(R.id.exitDrawerItem, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun logOutReturnsToLogin() {
        val activity = start("gus")
        menu(activity).performIdentifierAction(R.id.logoutMenuItem, 0)
        // Log out completes asynchronously; wait until the screen is finishing before checking the
        // sign-out.
        idleUntil { activity.isFinishing }
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertNull(GoogleSignIn.getLastSignedInAccount(activity))
    }
}
