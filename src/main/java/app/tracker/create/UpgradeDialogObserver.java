/*
 * Handles three outcomes for the create-tracker dialog, chosen by type. A created room closes the
 * waiting dialogs and then the dialog, and missing fields show a toast. Any other type handles a
 * capacity over the free limit by replacing the premium upgrade dialog. Each branch acts only on
 * true and first resets its view model flag to FALSE, so the same event is not handled twice.
 */
package app.tracker.create;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import premium.PremiumUpgradeDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

import valnotia.studios.papanam.R;

public final class UpgradeDialogObserver implements Observer {
    public final int type;
    public final CreateTrackerViewModel viewModel;
    public final CreateTrackerDialog dialog;

    public UpgradeDialogObserver(CreateTrackerViewModel createTrackerViewModel, CreateTrackerDialog createTrackerDialog, int type) {
        this.type = type;
        this.viewModel = createTrackerViewModel;
        this.dialog = createTrackerDialog;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.type) {
            case 0:
                Boolean created = (Boolean) value;
                if (created.booleanValue()) {
                    viewModel.roomCreated.setValue(Boolean.FALSE);
                    // Waiting dialogs are dismissed before the create dialog itself.
                    dialog.dismissWaitingDialogs();
                    dialog.dismiss();
                    return;
                }
                return;
            case 1:
                Boolean missing = (Boolean) value;
                if (missing.booleanValue()) {
                    viewModel.fieldsMissing.setValue(Boolean.FALSE);
                    Toast.makeText(dialog.requireContext(), dialog.getString(R.string.fill_out_all_fields), Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            default:
                Boolean overLimit = (Boolean) value;
                if (overLimit.booleanValue()) {
                    viewModel.capacityOverFreeLimit.setValue(Boolean.FALSE);
                    FragmentManager fm = dialog.getParentFragmentManager();
                    // The single argument 3 fills the message's one format placeholder, and
                    // Arrays.copyOf just yields a one-element copy of the same array.
                    Object[] formatArgs = {3};
                    String message = String.format(dialog.getString(R.string.max_people_room_update_required), Arrays.copyOf(formatArgs, 1));
                    // Fragments tagged "upgrade to premium dialog" are gathered first and removed
                    // in a second loop, each in its own transaction. An earlier copy is thus taken
                    // off before a new one is shown under the same tag.
                    Iterable fragments = fm.getFragments();
                    Collection upgradeDialogs = new ArrayList();
                    Iterator fragmentIterator = fragments.iterator();
                    while (fragmentIterator.hasNext()) {
                        Object next = fragmentIterator.next();
                        if (Objects.equals(((Fragment) next).getTag(), "upgrade to premium dialog")) {
                            upgradeDialogs.add(next);
                        }
                    }
                    Iterator upgradeDialogIterator = ((ArrayList) upgradeDialogs).iterator();
                    while (upgradeDialogIterator.hasNext()) {
                        Fragment upgradeDialog = (Fragment) upgradeDialogIterator.next();
                        FragmentTransaction transaction = fm.beginTransaction();
                        transaction.remove(upgradeDialog);
                        transaction.commit();
                    }
                    PremiumUpgradeDialogFragment premiumUpgradeDialogFragment = new PremiumUpgradeDialogFragment();
                    Bundle bundle = new Bundle();
                    // The formatted text reaches the dialog under the "extra message" key.
                    bundle.putString("extra message", message);
                    premiumUpgradeDialogFragment.setArguments(bundle);
                    premiumUpgradeDialogFragment.show(fm, "upgrade to premium dialog");
                    return;
                }
                return;
        }
    }
}
