package app.locationevents;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
        c = "valnotia.studios.papanam.ui.tracker.locationevent.locationeventtabnotification.LocationEventNotificationAdapter$onBindViewHolder$1$1",
        f = "LocationEventNotificationAdapter.kt",
        l = {},
        m = "invokeSuspend"
)
public final class UpdateNameTextJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String name;
    public final LocationEventNotificationAdapter.EventViewHolder holder;
    public final String fallbackText;

    @Override
    public Object invoke(Object o, Object o1) {
        CoroutineScope scope = (CoroutineScope) o;
        Continuation completion = (Continuation) o1;
        UpdateNameTextJob job = new UpdateNameTextJob(name, holder, fallbackText, completion);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new UpdateNameTextJob(name, holder, fallbackText, (Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        String name = this.name;
        String fallbackText = this.fallbackText;
        // An empty address falls back to the coordinates text, so the row never goes blank.
        name = name.length() == 0 ? fallbackText : name;
        // The address goes into the coordinates view, replacing the coordinates shown at bind
        // time.
        this.holder.coordinatesView.setText((CharSequence) name);
        return Unit.INSTANCE;
    }

    public UpdateNameTextJob(String name, LocationEventNotificationAdapter.EventViewHolder holder, String fallbackText, Continuation<? super UpdateNameTextJob> completion) {
        super(2, (Continuation) completion);
        this.name = name;
        this.holder = holder;
        this.fallbackText = fallbackText;
    }
}
