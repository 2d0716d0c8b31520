package valnotia.studios.papanam.ui.tracker.tracker

import android.graphics.Bitmap
import android.view.View
import app.addplace.AddOrUpdatePlaceFragment
import org.robolectric.Shadows.shadowOf
import com.google.android.gms.maps.model.BitmapDescriptor
import android.widget.SeekBar
import android.widget.TextView
import app.colormarker.MarkerColorFragment
import app.tracker.changename.ChangeNameFragment
import changephoto.ChangePhotoFragment
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import valnotia.studios.papanam.R
import valnotia.studios.papanam.datasource.room.database.MainDatabase
import valnotia.studios.papanam.ui.ScreenDriver

/** My name in the room (a random one offered first), my photo and my marker colour, from the room screen's drawer. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    /**
     * Closing the database and nulling the singleton keeps this test's closed database away from
     * the next test.
     */
    @After
    fun closeDatabase() {
        MainDatabase.instance?.close()
        MainDatabase.instance = null
    }

    /**
     * Reads the node trackers/<room id>/<my uid>/<field>, or null if that field is absent. It
     * takes .result right away, so it relies on get() having completed already; a Task that has
     * not finished would throw here.
     */
    private fun stored(room: TrackerActivity, field: String): Any? =
        FirebaseDatabase.getInstance().getReference("trackers").child(room.viewModel.currentTracker.id)
            .child(FirebaseAuth.getInstance().currentUser!!.uid).child(field).get().result.value

    /**
     * Gives the first fragment of type T, or null if none is attached. Callers wait for its view
     * before they touch it.
     */
    private inline fun <reified T> shown(room: TrackerActivity): T? =
        room.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    @Test
    fun namePhotoAndMarkerColourFromTheDrawer() {
        val room = ScreenDriver.roomWithMyFirstFix("cid@example.com", "Band", 40.0, -3.7)
        // No name yet: the name dialog opens with a random name.
        ScreenDriver.idleUntil("the name dialog") { shown<ChangeNameFragment>(room)?.view != null }
        val first = shown<ChangeNameFragment>(room)!!.requireView()
        val offered = first.findViewById<TextInputLayout>(R.id.nameInputBox)!!.editText!!
        // With no name set yet, the dialog starts with a generated name, not an empty field.
        assertTrue(offered.text.isNotBlank())
        offered.setText("Cid")
        first.findViewById<View>(R.id.setNameButton)!!.performClick()
        ScreenDriver.idleUntil("my name in the room") { stored(room, "name") == "Cid" }
        ScreenDriver.idleUntil("my name in the drawer") {
            room.roomMenuNavigationView.getHeaderView(0).findViewById<TextView>(R.id.userDisplayUserNameView)!!.text.toString() == "Cid"
        }

        val menu = room.roomMenuNavigationView.menu
        // Waiting for the first dialog to close keeps shown() from returning it again. Its field
        // already holds "Cid", so it would pass the prefill check below without proving anything.
        ScreenDriver.idleUntil("the name dialog closed") { shown<ChangeNameFragment>(room) == null }
        menu.performIdentifierAction(R.id.changeName, 0)
        ScreenDriver.idleUntil("the name dialog") { shown<ChangeNameFragment>(room)?.view != null }
        val again = shown<ChangeNameFragment>(room)!!.requireView()
        val name = again.findViewById<TextInputLayout>(R.id.nameInputBox)!!.editText!!
        // The reopened dialog is filled with the name that is stored in the room.
        assertEquals("Cid", name.text.toString())
        name.setText("Cidney")
        again.findViewById<View>(R.id.setNameButton)!!.performClick()
        ScreenDriver.idleUntil("my new name in the room") { stored(room, "name") == "Cidney" }

        menu.performIdentifierAction(R.id.changePhoto, 0)
        ScreenDriver.idleUntil("the photo dialog") { shown<ChangePhotoFragment>(room)?.view != null }
        val photo = shown<ChangePhotoFragment>(room)!!.requireView()
        photo.findViewById<TextInputLayout>(R.id.photoStringInputBox)!!.editText!!.setText("sunny")
        photo.findViewById<View>(R.id.setPhotoButton)!!.performClick()
        ScreenDriver.idleUntil("my photo in the room") { stored(room, "photo") == "sunny" }

        menu.performIdentifierAction(R.id.markerColor, 0)
        ScreenDriver.idleUntil("the colour dialog") { shown<MarkerColorFragment>(room)?.view != null }
        val colour = shown<MarkerColorFragment>(room)!!.requireView()
        // The stored hue is compared as text, so an Int 200 or a Long 200 both match; a Double
        // would read "200.0".
        colour.findViewById<SeekBar>(R.id.hueSeekBar)!!.progress = 200
        colour.findViewById<View>(R.id.changeMarkerColorButton)!!.performClick()
        ScreenDriver.idleUntil("my marker colour in the room") { stored(room, "hue").toString() == "200" }

        // A pin I add from the drawer is drawn in my colour: the tinted icon is drawn into a new bitmap,
        // not handed on as the icon's own untinted one. (Robolectric's graphics here record what is
        // drawn into a bitmap; they apply no tint to its pixels.)
        menu.performIdentifierAction(R.id.addPin, 0)
        // The dialog is committed asynchronously; single() fails if none is attached, or if more
        // than one is.
        ScreenDriver.idle()
        val add = room.supportFragmentManager.fragments.filterIsInstance<AddOrUpdatePlaceFragment>().single()
        add.placeNameInputBox.editText!!.setText("Studio")
        add.requireView().findViewById<View>(R.id.savePinButton).performClick()
        // Reads the descriptor's declared field named "bitmap" by reflection, to get at the bitmap
        // the marker was given.
        val bitmapField = BitmapDescriptor::class.java.getDeclaredField("bitmap").apply { isAccessible = true }
        fun pin() = room.viewModel.pinMarkers.firstOrNull { it.place.name == "Studio" }
        ScreenDriver.idleUntil("my pin on the map") { pin() != null }
        // The pin carries the hue that was chosen in the colour dialog above.
        assertEquals(200f, pin()!!.userLocation.hue, 0f)
        // Line one is the new 48 x 48 bitmap, and line two is the pin drawable drawn into it. If
        // the resource's own bitmap were handed on, only the resource line would show.
        assertEquals("Bitmap (48 x 48)\nBitmap for resource:valnotia.studios.papanam:drawable/pin_as_map_marker_icon",
            shadowOf(bitmapField.get(pin()!!.markerOptions.icon) as Bitmap).description)
    }

    /** An empty name and a blank photo are refused in their dialogs; the random name button offers another name. */
    @Test
    fun emptyNameAndBlankPhotoAreRefused() {
        val room = ScreenDriver.roomWithMyFirstFix("dot@example.com", "Chess", 41.0, 2.0)
        ScreenDriver.idleUntil("the name dialog") { shown<ChangeNameFragment>(room)?.view != null }
        val dialog = shown<ChangeNameFragment>(room)!!.requireView()
        val box = dialog.findViewById<TextInputLayout>(R.id.nameInputBox)!!
        val offered = box.editText!!.text.toString()
        // The random button may repeat a name, so it is clicked up to five times until the text
        // changes.
        var other = offered
        for (i in 1..5) {
            dialog.findViewById<View>(R.id.randomNameButton)!!.performClick()
            ScreenDriver.idle()
            other = box.editText!!.text.toString()
            if (other != offered) break
        }
        assertTrue(other.isNotBlank() && other != offered)

        box.editText!!.setText("")
        dialog.findViewById<View>(R.id.setNameButton)!!.performClick()
        ScreenDriver.idleUntil("the name error") { box.error != null }
        // Waiting for the error alone could pass before a write lands. The pause and the extra
        // idle give any write time to arrive before the check that nothing was stored.
        Thread.sleep(300)
        ScreenDriver.idle()
        assertEquals(null, stored(room, "name"))

        room.roomMenuNavigationView.menu.performIdentifierAction(R.id.changePhoto, 0)
        ScreenDriver.idleUntil("the photo dialog") { shown<ChangePhotoFragment>(room)?.view != null }
        val photo = shown<ChangePhotoFragment>(room)!!.requireView()
        val photoBox = photo.findViewById<TextInputLayout>(R.id.photoStringInputBox)!!
        // Comparing with what was there before keeps the check independent of whether any photo
        // was stored.
        val before = stored(room, "photo")
        // A text of spaces only counts as blank, just as an empty text does.
        photoBox.editText!!.setText("   ")
        photo.findViewById<View>(R.id.setPhotoButton)!!.performClick()
        ScreenDriver.idleUntil("the photo error") { photoBox.error == room.getString(R.string.fill_out_all_fields) }
        assertEquals(before, stored(room, "photo"))
    }
}
