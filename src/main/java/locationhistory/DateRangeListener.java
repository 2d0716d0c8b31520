package locationhistory;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

/**
 * Takes the range chosen in the date filter (start and end, in milliseconds) into the history of
 * the member shown, and reloads it.
 */
public final class DateRangeListener extends Lambda implements Function2 {
    public final LocationHistoryFragment owner;

    public DateRangeListener(LocationHistoryFragment owner) {
        super(2);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object start, Object end) {
        LocationHistoryViewModel viewModel = this.owner.viewModel;
        // The values arrive boxed; Number accepts Long as well as Int.
        viewModel.startTime = ((Number) start).longValue();
        viewModel.endTime = ((Number) end).longValue();
        viewModel.pendingReload = false;
        // Forces the reload: with isActive set, reload() invalidates at once instead of waiting
        // for the top of the list.
        viewModel.isActive = true;
        viewModel.reload();
        return Unit.INSTANCE;
    }
}
