package app.tracker.join;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import waiting.WaitingDialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import valnotia.studios.papanam.R;

/**
 * Mode 0 reacts to the joining flag by showing the waiting dialog; any other mode shows the
 * password empty-field error.
 */
public final class JoinProgressObserver implements Observer {
    public final int mode;
    public final JoinTrackerDialogFragment fragment;

    public JoinProgressObserver(JoinTrackerDialogFragment fragment, int n) {
        this.mode = n;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                {
                    JoinTrackerDialogFragment this_with = this.fragment;
                    Boolean it = (Boolean) obj;
                    if (it) {
                        // Resets the flag first so the dialog is shown once per request, not again
                        // when the observer is re-attached.
                        this_with.viewModel.joining.setValue(Boolean.FALSE);
                        FragmentManager fragmentManager = this_with.getParentFragmentManager();
                        String message = this_with.getString(R.string.joining_room_message);
                        WaitingDialogFragment dialog = new WaitingDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("extra message", message);
                        dialog.setArguments(bundle);
                        // This tag is what JoinResultObserver searches for to remove the dialog
                        // once a result arrives.
                        dialog.show(fragmentManager, "waiting dialog fragment");
                    }
                    return;
                }
            default:
                {
                    JoinTrackerDialogFragment this_with = this.fragment;
                    Boolean empty = (Boolean) obj;
                    TextInputLayout layout = this_with.passwordInputBox;
                    // Same rule as for the tracker id box: true shows the fill-out message, false
                    // clears it.
                    layout.setError(empty.booleanValue() ? this_with.getString(R.string.fill_out_all_fields) : null);
                    return;
                }
        }
    }
}
