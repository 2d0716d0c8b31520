package app.locationevents;

import d3.v0_2;

import f6.n_2;

import u9.j0_2;

public final class AddressLookupCallback extends m9.h_2 implements l9.l {
    public final int position;
    public final LocationEventNotificationAdapter.EventViewHolder holder;
    public final String text;

    @Override
    public Object M(Object o) {
        String it = (String) o;
        v0_2.g(it, "it");
        // Applies the result only if the holder still shows the same position; a recycled holder
        // keeps its newer content.
        if (position == this.holder.f()) {
            j0_2 dispatchers = j0_2.a;
            // Launches on z9.j_2.a so the view is updated from that dispatcher.
            n_2.v(e9.f_2.b(z9.j_2.a), null, 0, new UpdateNameTextJob(it, this.holder, text, null), 3, null);
        }
        return b9.j_2.a;
    }

    public AddressLookupCallback(int position, LocationEventNotificationAdapter.EventViewHolder holder, String text) {
        super(1);
        this.position = position;
        this.holder = holder;
        this.text = text;
    }
}
