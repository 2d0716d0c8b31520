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

/**
 * Observer for CreateTrackerDialog events; type 0 and 1 have own branches and any other type shows
 * the upgrade dialog.
 */
public final class UpgradeDialogObserver implements Observer {
    public final int type;
    public final CreateTrackerViewModel viewModel;
    public final CreateTrackerDialog dialog;

    public UpgradeDialogObserver(CreateTrackerViewModel createTrackerViewModel, CreateTrackerDialog createTrackerDialog, int i) {
        this.type = i;
        this.viewModel = createTrackerViewModel;
        this.dialog = createTrackerDialog;
    }

    @Override
    public final void onChanged(Object T) {
        switch (this.type) {
            case 0:
                CreateTrackerViewModel trackerViewModel = this.viewModel;
                CreateTrackerDialog trackerDialog = this.dialog;
                Boolean it = (Boolean) T;
                if (it.booleanValue()) {
                    // Each flag is reset to false before acting so a re-delivered true does not
                    // repeat the action.
                    trackerViewModel.roomCreating.setValue(Boolean.FALSE);
                    trackerDialog.dismissWaitingDialogs();
                    // Waiting dialogs are dismissed before the dialog itself so none remain after
                    // it closes.
                    trackerDialog.dismiss();
                    return;
                }
                return;
            case 1:
                CreateTrackerViewModel trackerViewModel2 = this.viewModel;
                Fragment fragment = this.dialog;
                Boolean it2 = (Boolean) T;
                if (it2.booleanValue()) {
                    trackerViewModel2.capacityInvalid.setValue(Boolean.FALSE);
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.fill_out_all_fields), Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            default:
                CreateTrackerViewModel trackerViewModel3 = this.viewModel;
                Fragment fragment2 = this.dialog;
                Boolean it3 = (Boolean) T;
                if (it3.booleanValue()) {
                    trackerViewModel3.usersLoading.setValue(Boolean.FALSE);
                    FragmentManager fm = fragment2.getParentFragmentManager();
                    // The fixed 3 fills the message placeholder, giving a text for a three person
                    // limit.
                    Object[] objArr = {3};
                    String format = String.format(fragment2.getString(R.string.max_people_room_update_required), Arrays.copyOf(objArr, 1));
                    // Matches are gathered first and removed afterwards so the fragment list is
                    // not changed while it is iterated.
                    Iterable fragments = fm.getFragments();
                    Collection arrayList = new ArrayList();
                    Iterator it4 = fragments.iterator();
                    while (it4.hasNext()) {
                        Object next = it4.next();
                        // Any earlier upgrade dialog with the same tag is removed so only one is
                        // shown at a time.
                        if (Objects.equals(((Fragment) next).getTag(), "upgrade to premium dialog")) {
                            arrayList.add(next);
                        }
                    }
                    Iterator it5 = ((ArrayList) arrayList).iterator();
                    while (it5.hasNext()) {
                        Fragment upgradeDialog = (Fragment) it5.next();
                        FragmentTransaction transaction = fm.beginTransaction();
                        transaction.remove(upgradeDialog);
                        transaction.commit();
                    }
                    PremiumUpgradeDialogFragment premiumUpgradeDialogFragment = new PremiumUpgradeDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("extra message", format);
                    premiumUpgradeDialogFragment.setArguments(bundle);
                    // The tag must equal the one searched above for later calls to find and
                    // replace this dialog.
                    premiumUpgradeDialogFragment.show(fm, "upgrade to premium dialog");
                    return;
                }
                return;
        }
    }
}
