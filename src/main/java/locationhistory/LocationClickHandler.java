/*
 * Callback that receives a resolved address string for one list row and, if that row's view holder
 * still shows the same adapter position, launches a coroutine on the main dispatcher. That
 * coroutine writes the address, or the coordinates when the address is empty, into the holder. A
 * result for a holder that has since been rebound to another position is dropped.
 */
package locationhistory;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.CoroutineScopeKt;

import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;

import kotlin.coroutines.EmptyCoroutineContext;

public final class LocationClickHandler extends Lambda implements Function1 {

    public final int position;

    public final LocationHistoryRecyclerAdapter.LocationHistoryViewHolder holder;

    public final String coordinatesText;

    public LocationClickHandler(int position, LocationHistoryRecyclerAdapter.LocationHistoryViewHolder holder, String coordinatesText) {
        super(1);

        this.position = position;
        this.holder = holder;
        this.coordinatesText = coordinatesText;
    }

    @Override
    public Object invoke(Object result) {
        // The single argument must be a String; any other type fails this cast with
        // ClassCastException, and null fails the not-null check below.
        String address = (String) result;

        Intrinsics.checkNotNullParameter(address, "it");

        // only update the holder if it still shows the same position
        if (this.position == this.holder.getAdapterPosition()) {
            // launch on the main scope with the default context and start
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new LocationTextUpdater(address, this.holder, this.coordinatesText, null));
        }

        return Unit.INSTANCE;
    }
}
