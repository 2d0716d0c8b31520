package app.locationevents;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class DateRangeListener extends Lambda implements Function2 {
    public final LocationEventNotificationFragment owner;

    @Override
    public Object invoke(Object start, Object end) {
        // Both arguments are millisecond times taken as Numbers; any Number type is accepted.
        long startTime = ((Number) start).longValue();
        long endTime = ((Number) end).longValue();
        LocationEventViewModel viewModel = this.owner.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        } else {
            viewModel.startTime = startTime;
            viewModel.endTime = endTime;
            // Both bounds are set before a single refresh.
            viewModel.refresh();
            return Unit.INSTANCE;
        }
    }

    public DateRangeListener(LocationEventNotificationFragment owner) {
        super(2);
        this.owner = owner;
    }
}
