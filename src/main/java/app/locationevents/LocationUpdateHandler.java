package app.locationevents;

import d3.v0_2;

import l9.p_2;

public final class LocationUpdateHandler extends m9.h_2 implements p_2 {
    public final LocationEventNotificationFragment owner;

    @Override
    public Object G(Object o, Object o1) {
        // Both arguments are millisecond times taken as Numbers; any Number type is accepted.
        long startTime = ((Number) o).longValue();
        long endTime = ((Number) o1).longValue();
        LocationEventViewModel viewModel = this.owner.viewModel;
        if (viewModel == null) {
            v0_2.m("viewModel");
            throw null;
        } else {
            viewModel.startTime = startTime;
            viewModel.endTime = endTime;
            // Both bounds are set before a single refresh.
            viewModel.refresh();
            return b9.j_2.a;
        }
    }

    public LocationUpdateHandler(LocationEventNotificationFragment owner) {
        super(2);
        this.owner = owner;
    }
}
