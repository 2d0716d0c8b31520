package app.room

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.admin.kick.KickUserDialogFragment
import app.datasource.repo.FirebaseAuthRepo
import app.datasource.repo.FirebaseDatabaseRepo
import app.datasource.repo.FirestoreRepo
import app.datasource.repo.SharedPreferenceRepo
import app.leaveroom.LeaveRoomConfirmDialog
import app.model.Tracker
import app.model.UserLocation
import app.room.edit.EditRoomFragment
import app.share.room.ShareRoomDialogFragment
import app.tracker.TrackerViewModel
import app.tracker.create.CreateTrackerViewModel
import app.tracker.create.TryAddNewTrackerSuspend
import app.tracker.join.JoinTrackerCoroutine
import app.tracker.join.JoinTrackerViewModel
import app.ui.dialog.TransferConfirmDialogFragment
import app.viewmodel.AnalyticsBuilder
import app.viewmodel.ContextHolder
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import premium.PremiumUpgradeDialogFragment
import ui.dialog.AlertDialogViewModel
import valnotia.studios.papanam.R
import valnotia.studios.papanam.ui.main.MainActivity

/**
 * The room info dialog and the owner's dialogs, as the owner uses them. They are hosted the way the
 * room screen hosts them: its view models in the host activity's store, filled for the room.
 */
@RunWith(RobolectricTestRunner::class)
class RoomInfoTest {

    private fun <T> pump(block: suspend () -> T): T {
        @Suppress("OPT_IN_USAGE")
        val result = GlobalScope.async(Dispatchers.IO) { block() }
        idleUntil { result.isCompleted }
        @Suppress("OPT_IN_USAGE")
        return result.getCompleted()
    }

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            if (condition()) return
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(10)
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val analytics get() = FirebaseAnalytics.getInstance(app)

    private fun signIn(name: String): String {
        val result = GoogleSignIn.signInResult(app, Intent().putExtra(SignInHubActivity.EXTRA_ID_TOKEN_REQUESTED, true), "$name@example.com")
        val account = GoogleSignIn.getSignedInAccountFromIntent(result).result
        pump { FirebaseAuthRepo().signInWithGoogle(account, null, null) }
        return FirebaseAuthRepo().getUserId()
    }

    private fun myRooms(): List<Tracker> {
        var rooms: List<Tracker>? = null
        val registration = FirestoreRepo(FirebaseAuthRepo()).listenMyTrackers(null, 20L, { list, _ -> rooms = list }, null)
        shadowOf(Looper.getMainLooper()).idle()
        registration.remove()
        return rooms!!
    }

    private lateinit var owner: String
    private lateinit var member: String
    private lateinit var room: Tracker

    /** The room screen as the room dialogs find it: its view models filled for the room, then the room info dialog. */
    private fun openRoomInfo(): Pair<FragmentActivity, RoomInfoFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val builder = AnalyticsBuilder(ContextHolder(activity), null)
        builder.getConfigViewModel().currentTracker = room
        val roomViewModel = builder.getRemoteViewModel()
        roomViewModel.tracker = room
        roomViewModel.currentCapacity = 2
        roomViewModel.users.value = listOf(
            UserLocation(owner, "Ann", 1.0, 2.0, 0L, 0f, "ann", true, "", "", emptyList()),
            UserLocation(member, "Bob", 3.0, 4.0, 0L, 0f, "bob", true, "", "", emptyList()))
        val fragment = RoomInfoFragment()
        fragment.arguments = Bundle().apply {
            putString("extra tracker owner", room.owner); putString("extra tracker name", room.name)
            putInt("extra tracker capacity", room.capacity); putInt("extra tracker current capacity", 2)
        }
        fragment.show(activity.supportFragmentManager, null)
        idleUntil { fragment.view != null && rows(fragment).size == 2 }
        return activity to fragment
    }

    private fun rows(fragment: RoomInfoFragment): List<View> {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.roomMembersRecycler)!!
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun row(fragment: RoomInfoFragment, name: String) = rows(fragment).first { it.findViewById<TextView>(R.id.userNameView)!!.text == name }

    private inline fun <reified T : DialogFragment> dialog(activity: FragmentActivity): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    private fun trackerViewModel(activity: FragmentActivity) = ViewModelProvider(activity).get(TrackerViewModel::class.java)

    @Test
    fun showsMembersCopiesAndLocates() {
        roomOfTwoWithPassword()
        val (activity, info) = openRoomInfo()
        val view = info.requireView()
        assertEquals("Family", view.findViewById<TextView>(R.id.roomNameDisplay)!!.text.toString())
        assertEquals("2/3", view.findViewById<TextView>(R.id.capacityCountDisplay)!!.text.toString())
        assertEquals("Admin (You)", row(info, "Ann").findViewById<TextView>(R.id.memberTitle)!!.text.toString())
        assertEquals("Member", row(info, "Bob").findViewById<TextView>(R.id.memberTitle)!!.text.toString())
        assertEquals(View.VISIBLE, row(info, "Bob").findViewById<View>(R.id.kickUserButton)!!.visibility)

        view.findViewById<View>(R.id.copyJoiningIdButton)!!.performClick()
        idleUntil { trackerViewModel(activity).messageTextLive.value == room.id }
        view.findViewById<View>(R.id.copyPasswordButton)!!.performClick()
        idleUntil { trackerViewModel(activity).messageTextLive.value == room.password }
        row(info, "Bob").findViewById<View>(R.id.locateUserButton)!!.performClick()
        idleUntil { trackerViewModel(activity).locationLive.value != null }
        assertEquals(3.0 to 4.0, trackerViewModel(activity).locationLive.value)
        assertTrue(dialog<RoomInfoFragment>(activity) == null)
    }

    /** Ann makes a room of 3 and Bob joins it with its id and password; Ann is signed in again. */
    private fun roomOfTwoWithPassword() {
        owner = signIn("ann")
        val auth = FirebaseAuthRepo()
        val create = CreateTrackerViewModel(analytics, FirebaseDatabaseRepo(auth), FirestoreRepo(auth), SharedPreferenceRepo(app))
        create.accountId = "a-$owner"
        pump { TryAddNewTrackerSuspend(create, "Family", 3, 100L).invoke(GlobalScope) }
        val made = myRooms().single()
        member = signIn("bob")
        val join = JoinTrackerViewModel(analytics, FirestoreRepo(auth), FirebaseDatabaseRepo(auth))
        join.accountId = "a-$member"
        pump { JoinTrackerCoroutine(join, made.id, made.password, made.id).invoke(GlobalScope) }
        signIn("ann")
        room = myRooms().single()
        assertEquals(2, room.userCount)
    }

    @Test
    fun ownerKicksAMember() {
        roomOfTwoWithPassword()
        val (activity, info) = openRoomInfo()
        row(info, "Bob").findViewById<View>(R.id.kickUserButton)!!.performClick()
        idleUntil { dialog<KickUserDialogFragment>(activity) != null }
        val kick = dialog<KickUserDialogFragment>(activity)!!
        kick.requireView().findViewById<View>(R.id.kickUserButton)!!.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.tick_checkbox_required_admin_kick_room) }
        kick.requireView().findViewById<CheckBox>(R.id.confirmKickCheckBox)!!.isChecked = true
        kick.requireView().findViewById<View>(R.id.kickUserButton)!!.performClick()
        idleUntil { myRooms().single().userCount == 1 }
    }

    @Test
    fun ownerMakesAMemberOwner() {
        roomOfTwoWithPassword()
        val (activity, info) = openRoomInfo()
        row(info, "Bob").findViewById<View>(R.id.setOwnerButton)!!.performClick()
        idleUntil { dialog<TransferConfirmDialogFragment>(activity) != null }
        val transfer = dialog<TransferConfirmDialogFragment>(activity)!!
        transfer.requireView().findViewById<CheckBox>(R.id.confirmTransferCheckBox)!!.isChecked = true
        transfer.requireView().findViewById<View>(R.id.transferButton)!!.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.room_owner_ship_transfer_success) }
        assertEquals(member, myRooms().single().owner)
    }

    @Test
    fun ownerEditsTheRoomWithinTheFreeCapacity() {
        roomOfTwoWithPassword()
        val (activity, info) = openRoomInfo()
        info.requireView().findViewById<View>(R.id.editRoomButton)!!.performClick()
        idleUntil { dialog<EditRoomFragment>(activity) != null }
        val edit = dialog<EditRoomFragment>(activity)!!
        val name = edit.requireView().findViewById<TextInputLayout>(R.id.nameInputBox)!!
        val capacity = edit.requireView().findViewById<TextInputLayout>(R.id.capacityInputBox)!!
        name.editText!!.setText("Home")
        capacity.editText!!.setText("5")
        edit.requireView().findViewById<View>(R.id.updateRoomButton)!!.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("upgrade to premium dialog") is PremiumUpgradeDialogFragment }
        capacity.editText!!.setText("3")
        edit.requireView().findViewById<View>(R.id.updateRoomButton)!!.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.room_update_success) }
        assertEquals("Home", myRooms().single().name)
    }

    @Test
    fun newPasswordIsPremiumOnly() {
        roomOfTwoWithPassword()
        val (activity, info) = openRoomInfo()
        info.requireView().findViewById<View>(R.id.generateNewPasswordButton)!!.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("upgrade to premium dialog") is PremiumUpgradeDialogFragment }

    }

    @Test
    fun ownerLeavesTheRoom() {
        roomOfTwoWithPassword()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AnalyticsBuilder(ContextHolder(activity), null).getConfigViewModel().currentTracker = room
        val leave = LeaveRoomConfirmDialog()
        leave.show(activity.supportFragmentManager, null)
        idleUntil { leave.view != null }
        assertTrue(leave.requireView().findViewById<TextView>(R.id.checkBoxLeaveRoomMessageView)!!.text.endsWith("Family"))
        leave.requireView().findViewById<CheckBox>(R.id.confirmLeavingCheckBox)!!.isChecked = true
        leave.requireView().findViewById<View>(R.id.leaveRoomButton)!!.performClick()
        idleUntil { leave.isRemoving || dialog<LeaveRoomConfirmDialog>(activity) == null }
        assertTrue(activity.supportFragmentManager.findFragmentByTag("waiting dialog fragment") != null)
    }

    @Test
    fun shareDialogCopiesTheIdAndSharesTheApp() {
        roomOfTwoWithPassword()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AnalyticsBuilder(ContextHolder(activity), null).getConfigViewModel().currentTracker = room
        val share = ShareRoomDialogFragment()
        share.show(activity.supportFragmentManager, null)
        idleUntil { share.view != null }
        share.requireView().findViewById<View>(R.id.copyRoomIdButton)!!.performClick()
        idleUntil { trackerViewModel(activity).messageTextLive.value == room.id }
        share.requireView().findViewById<View>(R.id.shareAppButton)!!.performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
    }
}
