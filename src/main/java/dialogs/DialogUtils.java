package dialogs;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Shows a dialog that takes one text argument, such as the waiting dialog with its message.
 */
public final class DialogUtils {

    /**
     * Holds static helpers only and is never instantiated.
     */
    private DialogUtils() {
    }

    /**
     * Puts the message under argumentKey in the dialog's arguments, then shows it under the tag.
     */
    public static void showDialog(String argumentKey, String message, DialogFragment dialog, FragmentManager fragmentManager, String tag) {
        Bundle arguments = new Bundle();
        arguments.putString(argumentKey, message);
        // Set before show: setArguments throws once the fragment is added and its state saved.
        dialog.setArguments(arguments);
        dialog.show(fragmentManager, tag);
    }
}
