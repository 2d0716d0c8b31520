/*
 * Receives the address string for one list row's coordinates and, only if the holder is still
 * bound to the same adapter position, starts a job on the main dispatcher that writes it into the
 * holder's coordinates view. The position check keeps a late answer from overwriting a holder that
 * has since been rebound to another row.
 */
package app.locationevents;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class AddressLookupCallback extends Lambda implements Function1 {
    public final int position;
    public final LocationEventNotificationAdapter.EventViewHolder holder;
    public final String coordinatesText;

    @Override
    public Object invoke(Object result) {
        String address = (String) result;
        Intrinsics.checkNotNullParameter(address, "it");
        // The holder's current binding position is compared with the one captured at bind time,
        // e.g. captured 4 but now reused for row 9, so the answer is dropped.
        if (position == this.holder.getBindingAdapterPosition()) {
            // Launches on the main dispatcher so the view is updated on the UI thread.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateNameTextJob(address, this.holder, coordinatesText, null));
        }
        return Unit.INSTANCE;
    }

    public AddressLookupCallback(int position, LocationEventNotificationAdapter.EventViewHolder holder, String coordinatesText) {
        super(1);
        this.position = position;
        this.holder = holder;
        this.coordinatesText = coordinatesText;
    }
}
