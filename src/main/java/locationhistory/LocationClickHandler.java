package locationhistory;

import lambdas.Lambda;

import functions.Function1;

import checks.Checks;

import eventloop.EventLoop;

import support.CoroutineSupport;

import kotlinx.coroutines.internal.CoroutineUtils;

import threadcontext.ThreadContexts;

import core.Unit;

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

        Checks.checkNotNullParameter(text, "it");

        // only update the holder if it still shows the same position
        if (this.position == this.holder.getAdapterPosition()) {
            EventLoop eventLoop = EventLoop.INSTANCE;

            // launch on the main scope; the mask 3 selects the defaults for the null context and start arguments
            CoroutineSupport.launch(CoroutineUtils.createScope(ThreadContexts.MAIN), null, 0,
                    new LocationTextUpdater(text, this.holder, this.text, null), 3, null);
        }

        return Unit.INSTANCE;
    }
}
