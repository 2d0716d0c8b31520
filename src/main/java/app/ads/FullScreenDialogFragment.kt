/*
 * A dialog fragment built from the given layout that, on every resume, sizes its window to the
 * constructor's width and height and replaces the window background with a transparent one inset
 * 20 pixels on each side.
 */
package app.ads

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import androidx.fragment.app.DialogFragment

open class FullScreenDialogFragment(
    resID: Int,
    val width: Int,
    val height: Int
) : DialogFragment(resID)  {

    override fun onResume() {
        super.onResume()
        // With no dialog or no window, the size and background are left unchanged.
        val window = dialog?.window
        if (window != null) {
            val params = window.attributes
            params.width = width
            params.height = height
            window.attributes = params // call this to apply the changes

            val drawable = ColorDrawable(Color.TRANSPARENT)
            val inset = InsetDrawable(drawable, 20)
            window.setBackgroundDrawable(inset)
        }
    }
}
