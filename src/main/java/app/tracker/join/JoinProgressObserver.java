/*
 * Turns the view model's join-progress and password-empty flags into UI on the join dialog, with
 * the mode given at construction choosing the branch: 0 handles progress, and any other value
 * handles the password check. In mode 0 a true value opens a waiting dialog under a fixed tag,
 * which JoinResultObserver later finds by that tag and removes.
 */
package app.tracker.join;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import waiting.WaitingDialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import valnotia.studios.papanam.R;

public final class JoinProgressObserver implements Observer {
    /**
     * Fixed per instance; the dialog registers a separate instance for each mode on a different
     * LiveData.
     */
    public final int mode;
    public final JoinTrackerDialogFragment fragment;

    public JoinProgressObserver(JoinTrackerDialogFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.mode) {
            case 0:
                {
                    JoinTrackerDialogFragment joinDialog = this.fragment;
                    Boolean joining = (Boolean) value;
                    if (joining) {
                        // Setting the flag back to false consumes the event, so a later
                        // re-delivery of the same value does not open a second waiting dialog.
                        joinDialog.viewModel.joining.setValue(Boolean.FALSE);
                        FragmentManager fragmentManager = joinDialog.getParentFragmentManager();
                        String message = joinDialog.getString(R.string.joining_room_message);
                        WaitingDialogFragment waitingDialog = new WaitingDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("extra message", message);
                        waitingDialog.setArguments(bundle);
                        waitingDialog.show(fragmentManager, "waiting dialog fragment");
                    }
                    return;
                }
            default:
                {
                    JoinTrackerDialogFragment joinDialog = this.fragment;
                    Boolean empty = (Boolean) value;
                    TextInputLayout inputBox = joinDialog.passwordInputBox;
                    // A null error clears any message left by an earlier empty check.
                    inputBox.setError(empty.booleanValue() ? joinDialog.getString(R.string.fill_out_all_fields) : null);
                    return;
                }
        }
    }
}
