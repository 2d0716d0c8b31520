package savedplaces

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.ads.AlertDialogFragment
import app.datasource.repo.FirebaseAuthRepo
import app.datasource.repo.FirestoreRepo
import app.model.SavedPlace
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import place.dialog.NewPlaceFragment
import valnotia.studios.papanam.R
import valnotia.studios.papanam.ui.ScreenDriver
import valnotia.studios.papanam.ui.tracker.tracker.TrackerActivity

/** Saved places, from the launcher into a room and its drawer: add, copy, edit, locate and delete a place. */
@RunWith(RobolectricTestRunner::class)
class SavedPlacesTest {

    /**
     * Same wait as ScreenDriver's, with the reason shown on timeout.
     */
    private fun idleUntil(what: String, condition: () -> Boolean) = ScreenDriver.idleUntil(what) { condition() }

    /**
     * Any attached fragment of that type, whether or not its view exists yet; callers check the
     * view themselves.
     */
    private inline fun <reified T : DialogFragment> shown(activity: FragmentActivity): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    /** From the launcher: signs in, creates a room on the main screen and opens it. */
    private fun enterRoom(email: String): TrackerActivity {
        val main = ScreenDriver.toMainScreen(email)
        ScreenDriver.createRoom(main, "Family", 3)
        return ScreenDriver.openRoom(main, "Family")
    }

    /**
     * Only the rows the list currently holds as child views.
     */
    private fun rows(fragment: SavedPlacesFragment): List<View> {
        val list = fragment.savedPlacesRecyclerView
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Fails at once if the row lacks that view.
     */
    private fun text(row: View, id: Int) = row.findViewById<TextView>(id)!!.text.toString()

    /** The saved places of the signed-in user, as the store holds them. */
    private fun storedPlaces(): List<SavedPlace> {
        var places: List<SavedPlace>? = null
        // The registration is removed after the first result, so repeated calls leave no listeners
        // behind.
        val registration = FirestoreRepo(FirebaseAuthRepo()).listenSavedPlaces(20L, null, { list, _ -> places = list }, null)
        idleUntil("the stored places") { places != null }
        registration.remove()
        return places!!
    }

    @Test
    fun addCopyEditLocateAndDeleteASavedPlace() {
        val room = enterRoom("ann@example.com")
        // A stored place that lacks its name is left out of the list.
        val fields = FirestoreRepo(FirebaseAuthRepo()).savedPlaceFields
        // Written straight to the store, with no title field.
        FirebaseFirestore.getInstance().collection(fields.collectionName).document().set(mapOf(fields.userFiled to FirebaseAuthRepo().getUserId(),
            fields.latitudeField to 1.0, fields.longitudeField to 2.0, fields.createdTimeField to FieldValue.serverTimestamp()))
        room.roomMenuNavigationView.menu.performIdentifierAction(R.id.savedPlaces, 0)
        idleUntil("the saved places list") { shown<SavedPlacesFragment>(room)?.view != null }
        val places = shown<SavedPlacesFragment>(room)!!
        // The list is still empty even though the store holds the nameless document.
        idleUntil("the empty notice") { places.nothingFoundLayout.visibility == View.VISIBLE }

        // Add a place.
        places.addPlaceButton.performClick()
        idleUntil("the new place dialog") { shown<NewPlaceFragment>(room)?.view != null }
        var dialog = shown<NewPlaceFragment>(room)!!
        assertEquals("New Place", dialog.newPlaceDialogWindowTitle.text.toString())
        // A new place has nothing to delete, so the delete button stays hidden.
        assertEquals(View.GONE, dialog.deleteSavedPlaceButton.visibility)
        dialog.titleInputBox.editText!!.setText("Home")
        // Coordinates are typed as "latitude, longitude".
        dialog.coordinatesInputBox.editText!!.setText("52.1, 4.3")
        dialog.addNewPlaceButton.performClick()
        // Waits for both the dialog to close and the row to appear; either alone can come first.
        idleUntil("the place in the list") { shown<NewPlaceFragment>(room) == null && rows(places).size == 1 }
        assertEquals("Home", text(rows(places)[0], R.id.titleView))
        // Formatted in the run's default locale, e.g. "(52.100, 4.300)" with a dot, three decimals
        // each.
        assertEquals(String.format("(%.3f, %.3f)", 52.1, 4.3), text(rows(places)[0], R.id.coordinatesView))
        assertEquals(View.GONE, places.nothingFoundLayout.visibility)
        // The store leaves the nameless document out as well.
        assertEquals(listOf("Home"), storedPlaces().map { it.title })

        // Copy its coordinates.
        rows(places)[0].findViewById<View>(R.id.copyCoordinatesButton)!!.performClick()
        idleUntil("the copied toast") { ShadowToast.getTextOfLatestToast() == room.getString(R.string.text_copied) }
        val clipboard = room.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied text has no space after the comma.
        assertEquals("52.1,4.3", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // Edit it.
        rows(places)[0].findViewById<View>(R.id.editSavedPlaces)!!.performClick()
        idleUntil("the edit dialog") { shown<NewPlaceFragment>(room)?.view != null }
        dialog = shown<NewPlaceFragment>(room)!!
        assertEquals("Update Place", dialog.addNewPlaceButton.text.toString())
        assertEquals("Home", dialog.titleInputBox.editText!!.text.toString())
        dialog.titleInputBox.editText!!.setText("Home 2")
        // A negative, non-round longitude checks that parsing keeps sign and decimals.
        dialog.coordinatesInputBox.editText!!.setText("10.5, -20.25")
        dialog.addNewPlaceButton.performClick()
        idleUntil("the edited place") { shown<NewPlaceFragment>(room) == null && rows(places).size == 1 && text(rows(places)[0], R.id.titleView) == "Home 2" }
        // Still one stored place: the edit updates it instead of adding another.
        assertEquals(listOf(Triple("Home 2", 10.5, -20.25)), storedPlaces().map { Triple(it.title, it.latitude, it.longitude) })

        // Locate it: the list closes and the map moves there.
        rows(places)[0].findViewById<View>(R.id.locateCoordinatesButton)!!.performClick()
        idleUntil("the map at the place") {
            // Exact equality: the camera goes to the stored coordinates unchanged.
            shown<SavedPlacesFragment>(room) == null && room.googleMap!!.cameraPosition.target.let { it.latitude == 10.5 && it.longitude == -20.25 }
        }

        // Delete it, after the confirmation.
        room.roomMenuNavigationView.menu.performIdentifierAction(R.id.savedPlaces, 0)
        idleUntil("the saved places list") { shown<SavedPlacesFragment>(room)?.view != null && rows(shown<SavedPlacesFragment>(room)!!).size == 1 }
        val again = shown<SavedPlacesFragment>(room)!!
        // Delete is reached through the edit dialog.
        rows(again)[0].findViewById<View>(R.id.editSavedPlaces)!!.performClick()
        idleUntil("the edit dialog") { shown<NewPlaceFragment>(room)?.view != null }
        shown<NewPlaceFragment>(room)!!.deleteSavedPlaceButton.performClick()
        idleUntil("the confirmation") { shown<AlertDialogFragment>(room)?.view != null }
        shown<AlertDialogFragment>(room)!!.requireView().findViewById<View>(R.id.yesButton)!!.performClick()
        // Waits on the reopened fragment, the one still attached.
        idleUntil("the empty list") { shown<NewPlaceFragment>(room) == null && again.nothingFoundLayout.visibility == View.VISIBLE }
        // The nameless document is left out here too, so an empty list means the place was
        // deleted.
        assertTrue(storedPlaces().isEmpty())
    }
}
