/*
 * A coroutine body that writes a resolved address into a row's coordinates view, falling back to
 * the coordinates text when the address is empty. create builds a fresh copy bound to a
 * continuation, and invoke builds a copy and runs its body directly.
 */
package app.locationevents;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;


@DebugMetadata(
        c = "valnotia.studios.papanam.ui.tracker.locationevent.locationeventtabnotification.LocationEventNotificationAdapter$onBindViewHolder$1$1",
        f = "LocationEventNotificationAdapter.kt",
        l = {},
        m = "invokeSuspend"
)
public final class UpdateNameTextJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String address;
    public final LocationEventNotificationAdapter.EventViewHolder holder;
    public final String fallbackText;

    @Override
    public Object invoke(Object scope, Object continuation) {
        Continuation completion = (Continuation) continuation;
        UpdateNameTextJob job = new UpdateNameTextJob(address, holder, fallbackText, completion);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so calling invokeSuspend directly finishes the view update
        // before Unit is returned.
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new UpdateNameTextJob(address, holder, fallbackText, (Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure carried in the resumed result, if any, before the view is touched.
        ResultKt.throwOnFailure(result);
        String address = this.address;
        String fallbackText = this.fallbackText;
        // For example, an empty address with fallback "(51.507, -0.128)" shows the coordinates
        // again instead of blanking the view.
        address = address.length() == 0 ? fallbackText : address;
        this.holder.coordinatesView.setText((CharSequence) address);
        return Unit.INSTANCE;
    }

    public UpdateNameTextJob(String address, LocationEventNotificationAdapter.EventViewHolder holder, String fallbackText, Continuation<? super UpdateNameTextJob> completion) {
        super(2, (Continuation) completion);
        this.address = address;
        this.holder = holder;
        this.fallbackText = fallbackText;
    }
}
