package widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.Objects;

/**
 * Dialog fragment that shows a supplied dialog and forwards cancellation to a listener.
 */
public class DialogHostFragment extends DialogFragment {
    public Dialog dialog;
    public Dialog fallbackDialog;
    public DialogInterface.OnCancelListener cancelListener;

    // Returns the supplied dialog; without one, showing is disabled and a blank fallback
    // dialog is created once and returned
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (dialog == null) {
            setShowsDialog(false);
            if (fallbackDialog == null) {
                Activity activity = getActivity();
                // Throws NullPointerException if the fragment has no activity when the fallback
                // dialog is first needed.
                Objects.requireNonNull(activity, "null reference");

                fallbackDialog = new AlertDialog.Builder(activity).create();
            }

            return fallbackDialog;
        }

        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // With no listener set, cancellation is silently ignored.
        if (cancelListener != null) {
            cancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}
