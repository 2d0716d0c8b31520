/*
 * Shows a dialog fragment with a single string argument. A new Bundle holding the key and value
 * replaces the dialog's arguments, and then the dialog is shown under the given tag.
 */
package app.ads;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public final class DialogLauncher {
    public static void showWithArgument(String argumentKey, String argumentValue, DialogFragment dialog, FragmentManager fragmentManager, String tag) {
        Bundle bundle = new Bundle();
        bundle.putString(argumentKey, argumentValue);
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, tag);
    }
}
