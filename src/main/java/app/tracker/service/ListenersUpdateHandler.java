/*
 * Lets a caller act once the first list of event groups arrives. The shared BooleanRef gates the
 * continuation, and every later list only overwrites the service's stored list.
 */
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
 * Stores each new list of the members' zones on the service, and runs the continuation on the
 * first list (while the firstUpdate flag is set).
 */
public final class ListenersUpdateHandler extends Lambda<Unit> implements Function1<List<TrackerEventGroup>, Unit> {
    public final TrackerForegroundService service;
    /**
     * A shared mutable flag. It is cleared before the continuation runs, so a nested or later
     * invoke never runs the continuation a second time, and other holders of the same Ref see the
     * change.
     */
    public final Ref.BooleanRef firstUpdate;
    public final Function0<Unit> continuation;

    public ListenersUpdateHandler(TrackerForegroundService trackerForegroundService, Ref.BooleanRef firstUpdate, Function0<Unit> continuation) {
        super(1);
        this.service = trackerForegroundService;
        this.firstUpdate = firstUpdate;
        this.continuation = continuation;
    }

    @Override
    public Unit invoke(List<TrackerEventGroup> eventGroups) {
        // A null list fails at once with an exception naming "eListeners", before the stored list
        // is touched.
        Intrinsics.checkNotNullParameter(eventGroups, "eListeners");
        this.service.trackerEvents = eventGroups;
        // While the flag is false, the list is still stored but nothing else happens.
        if (this.firstUpdate.element) {
            this.firstUpdate.element = false;
            this.continuation.invoke();
        }
        return Unit.INSTANCE;
    }
}
