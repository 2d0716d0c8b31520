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

/**
 * Receives the resolved address text for one bound row and posts it to the main scope.
 */
public final class LocationClickHandler extends Lambda implements Function1 {

    public final int position;

    public final LocationHistoryRecyclerAdapter.LocationHistoryViewHolder holder;

    public final String text;

    public LocationClickHandler(int position0, LocationHistoryRecyclerAdapter.LocationHistoryViewHolder holder, String text) {
        super(1);

        this.position = position0;
        this.holder = holder;
        this.text = text;
    }

    @Override
    public Object invoke(Object obj) {
        // getAdapterPosition returns NO_POSITION for a detached holder, so results for rows that
        // were removed are dropped as well.
        String text = (String) obj;

        Intrinsics.checkNotNullParameter(text, "it");

        // only update the holder if it still shows the same position
        if (this.position == this.holder.getAdapterPosition()) {
            Dispatchers dispatchers = Dispatchers.INSTANCE;

            // launch on the main scope with the default context and start
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new LocationTextUpdater(text, this.holder, this.text, null));
        }

        return Unit.INSTANCE;
    }
}
