/*
 * Handles the non-flag outputs of LocationEventViewModel for TelnoZoEventFragment, with kind
 * selecting the stream. Kind 0 forwards each PagingData to the fragment's adapter, kind 1 opens
 * the add or edit dialog for a requested event, and any other value shows a loading toast. Kind 1
 * clears its LiveData to null after reading a request, and the default kind resets its flag to
 * false. This means a redelivered value does not open the dialog or show the toast twice.
 */
package telnozo;

import androidx.paging.PagingData;
import androidx.paging.PagingDataAdapter;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import app.viewmodel.AnalyticsBuilder;
import app.viewmodel.ContextHolder;

import java.util.List;

import minodor.MinoDorDialogFragment;

import app.model.LocationEvent;

import valnotia.studios.papanam.R;

public final class LocationEventListObserver implements Observer {

    public final int kind;
    public final TelnoZoEventFragment owner;

    public LocationEventListObserver(TelnoZoEventFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
                final PagingData pagingData = (PagingData) value;
                TelnoZoEventFragment ownerFragment = owner;
                PagingDataAdapter adapter = ownerFragment.telnoZoEventRecyclerAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("telnoZoEventRecyclerAdapter");
                }

                LifecycleOwner viewLifecycleOwner = ownerFragment.getViewLifecycleOwner();
                // Paging is tied to the view's lifecycle and stops when the view is destroyed.
                Lifecycle lifecycle = viewLifecycleOwner.getLifecycle();
                Intrinsics.checkNotNullExpressionValue(lifecycle, "viewLifecycleOwner.lifecycle");
                Intrinsics.checkNotNullExpressionValue(pagingData, "it");
                // submitData replaces the adapter's contents with this generation and stops
                // collecting the previous one; the diff callback decides which rows change.
                adapter.submitData(lifecycle, pagingData);

                return;

            case 1:
                final List eventRequest = (List) value;
                TelnoZoEventFragment fragment = owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Null is the cleared state set just below, so only a real request gets past this
                // check.
                if (eventRequest != null) {
                    LocationEventViewModel viewModel = fragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    }

                    // The request is cleared at once; setValue reaches this observer again with
                    // null, which the check above ignores.
                    viewModel.eventList.setValue(null);
                    Context ctx = fragment.requireContext();
                    ContextHolder holder = new ContextHolder(ctx);
                    AnalyticsBuilder builder = new AnalyticsBuilder(holder, null);
                    builder.getMinoDorViewModel().startAfresh = true;

                    // LocationEventViewModel.updateEventState posts a one-element list, so index 0
                    // holds the requested event, which may be null.
                    LocationEvent event = (LocationEvent) eventRequest.get(0);
                    MinoDorDialogFragment addEventDialog = new MinoDorDialogFragment();
                    // A null event opens the dialog for a new location event
                    if (event != null) {
                        Bundle args = new Bundle();
                        // The event is stored in the arguments under this key, so it is kept if
                        // the dialog is recreated.
                        args.putParcelable("extra existing location event", event);
                        addEventDialog.setArguments(args);
                    }

                    FragmentManager fragmentManager = fragment.getParentFragmentManager();
                    // No tag is given, so nothing here can later look this dialog up by tag.
                    addEventDialog.show(fragmentManager, null);
                }

                return;

            default:
                final Boolean loading = (Boolean) value;
                TelnoZoEventFragment loadingFragment = owner;
                Intrinsics.checkNotNullParameter(loadingFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(loading, "it");
                if (loading) {
                    LocationEventViewModel loadingViewModel = loadingFragment.viewModel;
                    if (loadingViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    }

                    // The flag is consumed before the toast, so re-observing does not show it
                    // again.
                    loadingViewModel.triggersLoading.setValue(false);
                    Context context = loadingFragment.requireContext();
                    String message = loadingFragment.getString(R.string.triggers_loading);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.triggers_loading)");
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
                return;
        }
    }
}
