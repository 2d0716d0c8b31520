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
    public Object invoke(Object o) {
        Intrinsics.checkNotNullParameter((CombinedLoadStates) o, "it");
        PagingDataAdapter notificationAdapter = owner.locationEventNotificationAdapter;
        if (notificationAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("locationEventNotificationAdapter");
            throw null;
        } else {
            // Empty means the adapter currently reports no items, so the "nothing found" view
            // shows in place of the list.
            boolean isEmpty = notificationAdapter.getItemCount() == 0;

            ViewGroup recyclerView = owner.locationEventNotificationRecyclerView;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("locationEventNotificationRecyclerView");
                throw null;
            } else {
                // 8 is GONE and 0 is VISIBLE; the two views always take opposite states.
                recyclerView.setVisibility(isEmpty ? 8 : 0);
                View nothingFoundLayout = owner.nothingFoundLayout;
                if (nothingFoundLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nothingFoundLayout");
                    throw null;
                } else {
                    nothingFoundLayout.setVisibility(isEmpty ? 0 : 8);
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
