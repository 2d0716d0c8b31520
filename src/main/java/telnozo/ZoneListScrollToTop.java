package telnozo;

import androidx.recyclerview.widget.RecyclerView;

import app.locationevents.LocationEventNotificationFragment;

/**
 * Runnables the zone screens post to their lists; kind picks the list: 12 the zones list, 13 the
 * alerts list, each scrolled back to its first row.
 */
public final class ZoneListScrollToTop implements Runnable {
    public final Object owner;
    public final int kind;

    public ZoneListScrollToTop(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 12: {
                // With kind 12, owner must be a TelnoZoEventFragment; any other type throws
                // ClassCastException here.
                TelnoZoEventFragment fragment = (TelnoZoEventFragment) owner;
                RecyclerView recyclerView = fragment.locationEventRecyclerView;
                // The list field can be null when this runs, and the scroll is then skipped.
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                }
                return;
            }
            // Every kind but 12 lands here, not only 13, so owner must then be a
            // LocationEventNotificationFragment.
            default: {
                LocationEventNotificationFragment fragment = (LocationEventNotificationFragment) owner;
                RecyclerView recyclerView = fragment.locationEventNotificationRecyclerView;
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                }
                return;
            }
        }
    }
}
