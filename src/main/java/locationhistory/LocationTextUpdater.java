/*
 * Coroutine body launched by LocationClickHandler on the main dispatcher. It sets the holder's
 * coordinates view to the resolved address, or to the coordinates string when the address is
 * empty.
 */
package locationhistory;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.ResultKt;

@DebugMetadata(c = "valnotia.studios.papanam.ui.tracker.locationhistory.LocationHistoryRecyclerAdapter$onBindViewHolder$1$1", f = "LocationHistoryRecyclerAdapter.kt", l = {}, m = "invokeSuspend")
public final class LocationTextUpdater extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String primaryText;

    public final LocationHistoryRecyclerAdapter.LocationHistoryViewHolder holder;

    public final String fallbackText;

    // Arity 2 matches the (scope, completion) form that invoke takes.
    public LocationTextUpdater(String primaryText, LocationHistoryRecyclerAdapter.LocationHistoryViewHolder holder, String fallbackText, Continuation<? super LocationTextUpdater> continuation) {
        super(2, (Continuation) continuation);

        this.primaryText = primaryText;
        this.holder = holder;
        this.fallbackText = fallbackText;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LocationTextUpdater(primaryText, holder, fallbackText, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // Runs the body at once on a fresh copy bound to the given completion. The body never
        // suspends, so it finishes before Unit is returned.
        LocationTextUpdater updater = new LocationTextUpdater(primaryText, holder, fallbackText, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(result);

        String text = this.primaryText;
        String fallbackText = this.fallbackText;

        // Example: an empty address with fallback (12.346, 76.500) leaves that coordinates text on
        // screen.
        if (text.length() == 0) {
            text = fallbackText;
        }

        // set text
        this.holder.coordinatesText.setText(text);

        return Unit.INSTANCE;
    }
}
