/*
 * Reacts to a user choice in the fragment's spinner by storing that user's uid in the view model,
 * refreshing the view model and re-applying the selection. The first callback, while the
 * fragment's initialized flag is still false, ignores the reported position and instead picks the
 * user whose key matches the view model's existing userId, falling back to the first entry.
 */
package app.locationevents;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class UserSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final LocationEventNotificationFragment owner;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int selectedPosition = position;
        LocationEventNotificationFragment fragment = this.owner;
        // On the first callback the position is taken from the view model's userId among the
        // filter keys; when it is absent, the first entry is used.
        if (!fragment.initialized) {
            fragment.initialized = true;
            LocationEventViewModel filterModel = fragment.viewModel;
            if (filterModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            Set filterKeys = filterModel.members.keySet();
            LocationEventViewModel userIdModel = this.owner.viewModel;
            if (userIdModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // The index counts in the key set's iteration order, e.g. keys a, b, c with userId b
            // give 1; that index is then used on the adapter's users list.
            selectedPosition = CollectionsKt.indexOf(filterKeys, userIdModel.userId);
            if (selectedPosition < 0) {
                selectedPosition = 0;
            }
        }

        LocationEventNotificationFragment currentOwner = this.owner;
        LocationEventViewModel viewModel = currentOwner.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        UsersSpinnerAdapter spinnerAdapter = currentOwner.usersSpinnerAdapter;
        if (spinnerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("usersSpinnerAdapter");
            throw null;
        } else {
            // get throws if the position lies outside the users list, e.g. when the list is empty
            // and the fallback 0 is used.
            viewModel.userId = (spinnerAdapter.users.get(selectedPosition)).uid;
            LocationEventViewModel refreshModel = this.owner.viewModel;
            if (refreshModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            refreshModel.refresh();
            Spinner userSpinner = this.owner.userSpinner;
            if (userSpinner == null) {
                Intrinsics.throwUninitializedPropertyAccessException("userSpinner");
                throw null;
            } else {
                // On the first pass this moves the spinner onto the restored user; on later passes
                // it is the position just chosen.
                userSpinner.setSelection(selectedPosition);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    public UserSpinnerListener(LocationEventNotificationFragment owner) {
        this.owner = owner;
    }
}
