/*
 * Reacts to the join outcome and to the tracker-id-empty flag for the join dialog, with the mode
 * given at construction choosing the branch: 0 handles the outcome, and any other value handles
 * the empty check. A success dismisses the dialog and a failure shows a toast. In both cases the
 * waiting dialog that JoinProgressObserver opened is then removed.
 */
package app.tracker.join;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

import valnotia.studios.papanam.R;

public final class JoinResultObserver implements Observer {
    public final int mode;
    public final JoinTrackerDialogFragment fragment;

    public JoinResultObserver(JoinTrackerDialogFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object resultInfo) {
        switch (this.mode) {
            case 0:
                {
                    JoinTrackerDialogFragment joinDialog = this.fragment;
                    Boolean result = (Boolean) resultInfo;
                    // Null means no outcome is pending, and that includes the reset written just
                    // below, so the reset does not loop back into this branch.
                    if (result != null) {
                        // Clearing the value consumes it. The view model outlives the dialog, so
                        // without this reset a recreated dialog would act on the same result
                        // again.
                        joinDialog.viewModel.joinResult.setValue(null);
                        if (result) {
                            joinDialog.dismiss();
                        } else {
                            Context context = joinDialog.requireContext();
                            String message = joinDialog.getString(R.string.failed_joining_tracker);
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                        FragmentManager fragmentManager = joinDialog.getParentFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        Iterable fragments = fragmentManager.getFragments();
                        // Every fragment carrying the waiting tag is removed in one transaction,
                        // so copies opened by repeated progress events are cleared too.
                        for (Fragment fragment : (Iterable<Fragment>) fragments) {
                            if (Objects.equals(fragment.getTag(), "waiting dialog fragment")) {
                                transaction.remove(fragment);
                            }
                        }
                        transaction.commit();
                    }
                    return;
                }
            default:
                {
                    JoinTrackerDialogFragment joinDialog = this.fragment;
                    Boolean empty = (Boolean) resultInfo;
                    TextInputLayout inputBox = joinDialog.trackerIdInputBox;
                    inputBox.setError(empty.booleanValue() ? joinDialog.getString(R.string.fill_out_all_fields) : null);
                    return;
                }
        }
    }
}
