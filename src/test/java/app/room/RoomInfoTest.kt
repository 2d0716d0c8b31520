package app.room

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.admin.kick.KickUserDialogFragment
import app.datasource.repo.FirebaseAuthRepo
import app.datasource.repo.FirebaseDatabaseRepo
import app.datasource.repo.FirestoreRepo
import app.datasource.repo.SharedPreferenceRepo
import app.leaveroom.LeaveRoomConfirmDialog
import app.model.Tracker
import app.room.edit.EditRoomFragment
import app.share.room.ShareRoomDialogFragment
import app.tracker.create.CreateTrackerViewModel
import app.tracker.create.TryAddNewTrackerSuspend
import app.tracker.join.JoinTrackerCoroutine
import app.tracker.join.JoinTrackerViewModel
import app.ui.dialog.TransferConfirmDialogFragment
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.GlobalScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import premium.PremiumUpgradeDialogFragment
import valnotia.studios.papanam.R
import valnotia.studios.papanam.ui.ScreenDriver
import valnotia.studios.papanam.ui.pump
import valnotia.studios.papanam.ui.signIn
import valnotia.studios.papanam.ui.myRooms
import valnotia.studios.papanam.ui.tracker.tracker.TrackerActivity

/**
 * Room info (job 11) and sharing and leaving the room (job 12), as the owner reaches them: from the
 * launcher to the main screen, into the room, then the room screen's drawer.
 */
@RunWith(RobolectricTestRunner::class)
class RoomInfoTest {

    /**
     * One fixed label for every wait in this class.
     */
    private fun idleUntil(condition: () -> Boolean) = ScreenDriver.idleUntil("the screen to settle") { condition() }

    private val app get() = RuntimeEnvironment.getApplication()
    private val analytics get() = FirebaseAnalytics.getInstance(app)

    /**
     * The three fields are set by openRoomOfTwo, and every test calls it before reading them.
     */
    private lateinit var member: String
    private lateinit var room: Tracker
    private lateinit var screen: TrackerActivity

    /** The signed-in member's name and last shared place in the room, as their app stores them. */
    private fun shareFrom(roomId: String, name: String, lat: Double, lng: Double) {
        val database = FirebaseDatabaseRepo(FirebaseAuthRepo())
        pump { database.setName(roomId, name, null, null) }
        database.updateLocation(roomId, lat, lng)
    }

    /**
     * Ann makes a room of 3 and Bob joins it with its id and password, each having shared a place;
     * then Ann starts the app, opens the room from her list and waits for both members on the map.
     */
    private fun openRoomOfTwo(): TrackerActivity {
        val owner = signIn("ann")
        val auth = FirebaseAuthRepo()
        val create = CreateTrackerViewModel(analytics, FirebaseDatabaseRepo(auth), FirestoreRepo(auth), SharedPreferenceRepo(app))
        create.accountId = "a-$owner"
        pump { TryAddNewTrackerSuspend(create, "Family", 3, 100L).invoke(GlobalScope) }
        val made = myRooms().single()
        shareFrom(made.id, "Ann", 52.0, 4.0)
        // Bob's uid is kept, because the ownership test expects it as the new owner.
        member = signIn("bob")
        val join = JoinTrackerViewModel(analytics, FirestoreRepo(auth), FirebaseDatabaseRepo(auth))
        join.accountId = "a-$member"
        pump { JoinTrackerCoroutine(join, made.id, made.password, made.id).invoke(GlobalScope) }
        shareFrom(made.id, "Bob", 52.1, 4.3)
        signIn("ann")
        // Read again as Ann after the join, so id and password are the stored ones that the
        // clipboard checks compare against.
        room = myRooms().single()

        screen = ScreenDriver.openRoom(ScreenDriver.toMainScreen("ann@example.com"), "Family")
        // Two markers mean both members' shared places have reached Ann's map.
        idleUntil { screen.viewModel.markers.size == 2 }
        return screen
    }

    private fun drawer(id: Int) {
        screen.roomMenuNavigationView.menu.performIdentifierAction(id, 0)
        // Idles so the dialog opened by the menu action gets attached.
        ScreenDriver.idle()
    }

    private fun openRoomInfo(): RoomInfoFragment {
        openRoomOfTwo()
        drawer(R.id.roomInfo)
        // Waits for both member rows too, since row() looks members up by name.
        idleUntil { dialog<RoomInfoFragment>()?.view != null && rows(dialog()!!).size == 2 }
        return dialog()!!
    }

    private fun rows(fragment: RoomInfoFragment): List<View> {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.roomMembersRecycler)!!
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * single fails on no match or on two rows with the same name, so member names must differ.
     */
    private fun row(fragment: RoomInfoFragment, name: String) = rows(fragment).single { it.findViewById<TextView>(R.id.userNameView)!!.text == name }

    private inline fun <reified T : DialogFragment> dialog(): T? =
        screen.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    private fun clipboard() =
        (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip?.getItemAt(0)?.text?.toString()

    private fun upgradePrompt() = screen.supportFragmentManager.findFragmentByTag("upgrade to premium dialog") is PremiumUpgradeDialogFragment

    @Test
    fun showsMembersCopiesAndLocates() {
        val info = openRoomInfo()
        val view = info.requireView()
        assertEquals("Family", view.findViewById<TextView>(R.id.roomNameDisplay)!!.text.toString())
        // Two members in a room of capacity 3.
        assertEquals("2/3", view.findViewById<TextView>(R.id.capacityCountDisplay)!!.text.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.editRoomButton)!!.visibility)
        // Ann is both the owner and the viewer, hence "(You)".
        assertEquals("Admin (You)", row(info, "Ann").findViewById<TextView>(R.id.memberTitle)!!.text.toString())
        assertEquals("Member", row(info, "Bob").findViewById<TextView>(R.id.memberTitle)!!.text.toString())
        assertEquals(View.VISIBLE, row(info, "Bob").findViewById<View>(R.id.kickUserButton)!!.visibility)

        view.findViewById<View>(R.id.copyJoiningIdButton)!!.performClick()
        idleUntil { clipboard() == room.id }
        assertEquals(screen.getString(R.string.text_copied), ShadowToast.getTextOfLatestToast())
        view.findViewById<View>(R.id.copyPasswordButton)!!.performClick()
        idleUntil { clipboard() == room.password }
        row(info, "Bob").findViewById<View>(R.id.locateUserButton)!!.performClick()
        idleUntil { dialog<RoomInfoFragment>() == null }
        // Exact equality works because the camera target is Bob's stored place, 52.1, 4.3, not a
        // computed one.
        idleUntil { screen.googleMap!!.cameraPosition.target.let { it.latitude == 52.1 && it.longitude == 4.3 } }
    }

    @Test
    fun ownerKicksAMember() {
        val info = openRoomInfo()
        row(info, "Bob").findViewById<View>(R.id.kickUserButton)!!.performClick()
        idleUntil { dialog<KickUserDialogFragment>()?.view != null }
        val kick = dialog<KickUserDialogFragment>()!!
        // The first click leaves the confirm box unticked and is refused with a toast.
        kick.requireView().findViewById<View>(R.id.kickUserButton)!!.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.tick_checkbox_required_admin_kick_room) }
        kick.requireView().findViewById<CheckBox>(R.id.confirmKickCheckBox)!!.isChecked = true
        kick.requireView().findViewById<View>(R.id.kickUserButton)!!.performClick()
        // Bob's removal takes the count from 2 to 1.
        idleUntil { myRooms().single().userCount == 1 }
    }

    @Test
    fun ownerMakesAMemberOwner() {
        val info = openRoomInfo()
        row(info, "Bob").findViewById<View>(R.id.setOwnerButton)!!.performClick()
        idleUntil { dialog<TransferConfirmDialogFragment>()?.view != null }
        val transfer = dialog<TransferConfirmDialogFragment>()!!
        transfer.requireView().findViewById<CheckBox>(R.id.confirmTransferCheckBox)!!.isChecked = true
        transfer.requireView().findViewById<View>(R.id.transferButton)!!.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.room_owner_ship_transfer_success) }
        assertEquals(member, myRooms().single().owner)
    }

    /** A free room keeps the free capacity, and a new password needs premium. */
    @Test
    fun ownerEditsTheRoomWithinTheFreeLimits() {
        val info = openRoomInfo()
        info.requireView().findViewById<View>(R.id.generateNewPasswordButton)!!.performClick()
        idleUntil { upgradePrompt() }
        (screen.supportFragmentManager.findFragmentByTag("upgrade to premium dialog") as DialogFragment).dismiss()
        ScreenDriver.idle()

        info.requireView().findViewById<View>(R.id.editRoomButton)!!.performClick()
        idleUntil { dialog<EditRoomFragment>()?.view != null }
        val edit = dialog<EditRoomFragment>()!!
        val name = edit.requireView().findViewById<TextInputLayout>(R.id.nameInputBox)!!
        val capacity = edit.requireView().findViewById<TextInputLayout>(R.id.capacityInputBox)!!
        name.editText!!.setText("Home")
        // Eleven digits, above Int.MAX_VALUE of 2,147,483,647. It is refused with the same error
        // as an empty field.
        capacity.editText!!.setText("99999999999")
        edit.requireView().findViewById<View>(R.id.updateRoomButton)!!.performClick()
        idleUntil { capacity.error == screen.getString(R.string.fill_out_all_fields) }
        capacity.editText!!.setText("5")
        // 5 is above the room's capacity of 3, which asks for premium instead of saving.
        edit.requireView().findViewById<View>(R.id.updateRoomButton)!!.performClick()
        idleUntil { upgradePrompt() }
        capacity.editText!!.setText("3")
        edit.requireView().findViewById<View>(R.id.updateRoomButton)!!.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.room_update_success) }
        assertEquals("Home", myRooms().single().name)
        // Unchanged, since generating a new password stopped at the upgrade prompt.
        assertEquals(room.password, myRooms().single().password)
    }

    @Test
    fun shareCopiesTheIdAndSharesTheApp() {
        openRoomOfTwo()
        screen.roomMenuNavigationView.getHeaderView(0).findViewById<View>(R.id.shareRoomButton)!!.performClick()
        idleUntil { dialog<ShareRoomDialogFragment>()?.view != null }
        val share = dialog<ShareRoomDialogFragment>()!!
        share.requireView().findViewById<View>(R.id.copyRoomIdButton)!!.performClick()
        idleUntil { clipboard() == room.id }
        share.requireView().findViewById<View>(R.id.shareAppButton)!!.performClick()
        idleUntil { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).nextStartedActivity.action)
    }

    @Test
    fun ownerLeavesTheRoom() {
        openRoomOfTwo()
        drawer(R.id.leaveRoom)
        idleUntil { dialog<LeaveRoomConfirmDialog>()?.view != null }
        val leave = dialog<LeaveRoomConfirmDialog>()!!
        // The warning names the room, here "Family".
        assertTrue(leave.requireView().findViewById<TextView>(R.id.checkBoxLeaveRoomMessageView)!!.text.endsWith("Family"))
        leave.requireView().findViewById<View>(R.id.leaveRoomButton)!!.performClick()
        // As with kicking, leaving without the box ticked is refused.
        idleUntil { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.tick_checkbox_required_admin_leave_room) }
        leave.requireView().findViewById<CheckBox>(R.id.confirmLeavingCheckBox)!!.isChecked = true
        leave.requireView().findViewById<View>(R.id.leaveRoomButton)!!.performClick()
        idleUntil { screen.isFinishing }
        // Ann was the owner, and afterwards she has no rooms left.
        assertTrue(myRooms().isEmpty())
    }
}
