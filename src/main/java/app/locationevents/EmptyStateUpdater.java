package app.locationevents;

import a1.o_2;
import a1.r1_2;

import android.view.View;
import android.view.ViewGroup;

import d3.v0_2;

public final class EmptyStateUpdater extends m9.h_2 implements l9.l {
    public final LocationEventNotificationFragment owner;

    @Override
    public Object M(Object o) {
        v0_2.g((o_2) o, "it");
        r1_2 notificationAdapter = owner.locationEventNotificationAdapter;
        if (notificationAdapter == null) {
            v0_2.m("locationEventNotificationAdapter");
            throw null;
        } else {
            // Empty means the adapter currently reports no items, so the "nothing found" view
            // shows in place of the list.
            boolean isEmpty = notificationAdapter.b() == 0;

            ViewGroup recyclerView = owner.locationEventNotificationRecyclerView;
            if (recyclerView == null) {
                v0_2.m("locationEventNotificationRecyclerView");
                throw null;
            } else {
                // 8 is GONE and 0 is VISIBLE; the two views always take opposite states.
                recyclerView.setVisibility(isEmpty ? 8 : 0);
                View nothingFoundLayout = owner.nothingFoundLayout;
                if (nothingFoundLayout == null) {
                    v0_2.m("nothingFoundLayout");
                    throw null;
                } else {
                    nothingFoundLayout.setVisibility(isEmpty ? 0 : 8);
                    return b9.j_2.a;
                }
            }
        }
    }

    public EmptyStateUpdater(LocationEventNotificationFragment owner) {
        super(1);
        this.owner = owner;
    }
}
