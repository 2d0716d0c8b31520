/*
 * Updates LocationFrequencyFragment's list and upgrade prompt from LiveData, with kind choosing
 * one of two handlers. A list refreshes locationFrequenciesRecyclerAdapter and scrolls
 * locationFrequenciesRecyclerView to the first selected item. A true flag resets itself and has
 * the fragment run ShowUpgradeDialogLambda. Fragment fields are read as each value arrives and
 * throw UninitializedPropertyAccessException if they are still unset.
 */
package ui.tracker.frequency;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.model.TrackerItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * kind 0 handles the item list; any other kind handles an upgrade flag.
 */
public final class FrequenciesObserver implements Observer {
    public final int kind;
    public final LocationFrequencyFragment fragment;

    public FrequenciesObserver(LocationFrequencyFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object data) {
        switch (kind) {
            case 0: {
                LocationFrequencyFragment fragment = this.fragment;
                List frequencyLocations = (List) data;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ListAdapter<TrackerItem, LocationFrequencyAdapter.FrequencyViewHolder> adapter = fragment.locationFrequenciesRecyclerAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("locationFrequenciesRecyclerAdapter");
                    throw null;
                }
                // A fresh ArrayList is submitted because ListAdapter ignores submitList when given
                // the list instance it already holds, and a list changed in place would then never
                // be diffed.
                ArrayList frequencyLocationList = new ArrayList(frequencyLocations);
                adapter.submitList(frequencyLocationList);
                Intrinsics.checkNotNullExpressionValue(frequencyLocations, "frequencyLocations");
                // Keeps the items whose selected flag is set, in list order.
                Collection selectedItems = new ArrayList();
                Iterator iterator = frequencyLocations.iterator();
                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    TrackerItem it = (TrackerItem) element;
                    if (it.selected) {
                        selectedItems.add(element);
                    }
                }
                List selectedLocationFrequency = (List) selectedItems;
                // With nothing selected there is no scroll. Otherwise the view jumps to the first
                // selected item's index, so [A, B selected, C selected] scrolls to 1; indexOf
                // matches by equals, so an earlier equal item would give its own index.
                if (!selectedLocationFrequency.isEmpty()) {
                    RecyclerView
                            recyclerView = fragment.locationFrequenciesRecyclerView;
                    if (recyclerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("locationFrequenciesRecyclerView");
                        throw null;
                    }
                    recyclerView.scrollToPosition(frequencyLocations.indexOf(selectedLocationFrequency.get(0)));
                }
                return;
            }
            default: {
                LocationFrequencyFragment fragment = this.fragment;
                Boolean upgradeRequired = (Boolean) data;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(upgradeRequired, "it");
                // The flag must be non-null; false does nothing. True sets upgradeRequiredLiveData to
                // false and requests the upgrade dialog.
                if (upgradeRequired) {
                    LocationFrequencyViewModel
                            viewModel = fragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Resetting to false first means a later re-delivery of the latest value
                    // passes false, which the check skips, so the dialog is not requested a second
                    // time.
                    viewModel.getUpgradeRequiredLiveData().setValue(false);

                    fragment.runAction(new ShowUpgradeDialogLambda(fragment));
                }
                return;
            }
        }
    }
}
