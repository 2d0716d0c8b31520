package app.tracker.service;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import java.util.List;

import app.model.TrackerEventGroup;

import valnotia.studios.papanam.ui.tracker.tracker.service.TrackerForegroundService;

/**
 * Stores each new listener list on the service, and runs the continuation when the done flag is
 * set.
 */
public final class ListenersUpdateHandler extends Lambda<Unit> implements Function1<List<TrackerEventGroup>, Unit> {
    public final TrackerForegroundService service;
    public final Ref.BooleanRef done;
    public final Function0<Unit> continuation;

    public ListenersUpdateHandler(TrackerForegroundService trackerForegroundService, Ref.BooleanRef doneRef, Function0<Unit> continuation) {
        super(1);
        this.service = trackerForegroundService;
        this.done = doneRef;
        this.continuation = continuation;
    }

    @Override
    public Unit invoke(List<TrackerEventGroup> o) {
        List list = (List) o;
        Intrinsics.checkNotNullParameter(list, "eListeners");
        this.service.trackerEvents = list;
        if (this.done.element) {
            // The flag is cleared before the call, so later list updates skip the continuation
            // until something sets the flag again.
            this.done.element = false;
            this.continuation.invoke();
        }
        return Unit.INSTANCE;
    }
}
