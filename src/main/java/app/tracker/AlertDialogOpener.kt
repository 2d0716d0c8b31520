package app.tracker

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.ads.AlertDialogFragment
import ui.dialog.AlertDialogViewModel

/**
 * Opens the shared confirmation dialog: the message, and the action run on "yes"; there is no
 * "no" action and no cancel button. The dialog reads both from the AlertDialogViewModel of
 * viewModelStoreOwner.
 */
fun openAlertDialog(viewModelStoreOwner: ViewModelStoreOwner, fragmentManager: FragmentManager, message: String, action: Function0<*>) {
    // The model is per owner, so a second call replaces the message and action of a dialog built
    // from the same model.
    val model = ViewModelProvider(viewModelStoreOwner, ViewModelProvider.NewInstanceFactory()).get(AlertDialogViewModel::class.java)
    model.message = message
    @Suppress("UNCHECKED_CAST")
    model.onConfirm = action as () -> Unit
    model.onCancel = null
    model.cancelable = false
    // Shown without a tag, so it cannot be looked up later by tag.
    AlertDialogFragment().show(fragmentManager, null)
}
