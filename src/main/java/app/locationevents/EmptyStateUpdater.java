/*
 * Called with the combined paging load states, it switches the owning fragment between its event
 * list and its nothing-found layout depending on whether the paging adapter holds any items. The
 * load states are only null-checked; the choice rests on the item count alone. Each of the three
 * fragment fields it reads must already be assigned, or an UninitializedPropertyAccessException is
 * thrown before any view changes.
 */
package app.locationevents;

import androidx.paging.CombinedLoadStates;
import androidx.paging.PagingDataAdapter;

import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EmptyStateUpdater extends Lambda implements Function1 {
    public final LocationEventNotificationFragment owner;

    @Override
    public Object invoke(Object loadStates) {
        Intrinsics.checkNotNullParameter((CombinedLoadStates) loadStates, "it");
        PagingDataAdapter notificationAdapter = owner.locationEventNotificationAdapter;
        if (notificationAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("locationEventNotificationAdapter");
            throw null;
        } else {
            // Zero items counts as empty, including before the first page has delivered anything,
            // so the nothing-found layout can show briefly during an initial load.
            boolean isEmpty = notificationAdapter.getItemCount() == 0;

            ViewGroup recyclerView = owner.locationEventNotificationRecyclerView;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("locationEventNotificationRecyclerView");
                throw null;
            } else {
                // The two views always take opposite states.
                recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                View nothingFoundLayout = owner.nothingFoundLayout;
                if (nothingFoundLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nothingFoundLayout");
                    throw null;
                } else {
                    nothingFoundLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
                    return Unit.INSTANCE;
                }
            }
        }
    }

    public EmptyStateUpdater(LocationEventNotificationFragment owner) {
        super(1);
        this.owner = owner;
    }
}
