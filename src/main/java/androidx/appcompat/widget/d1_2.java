package androidx.appcompat.widget;

import androidx.recyclerview.widget.RecyclerView;

import app.locationevents.LocationEventNotificationFragment;

import telnozo.TelnoZoEventFragment;

/**
 * Runnables the zone screens post to their lists (an R8 lambda group the release build placed in
 * this package); kind picks the list: 12 the zones list, 13 the alerts list, each scrolled back to
 * its first row.
 */
public final class d1_2 implements Runnable {
    public final Object owner;
    public final int kind;

    public d1_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 12: {
                TelnoZoEventFragment fragment = (TelnoZoEventFragment) owner;
                RecyclerView recyclerView = fragment.locationEventRecyclerView;
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                }
                return;
            }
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
