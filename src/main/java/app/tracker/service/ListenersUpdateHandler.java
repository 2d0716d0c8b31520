package app.tracker.service;

import d3.v0_2;

import java.util.List;

import valnotia.studios.papanam.ui.tracker.tracker.service.TrackerForegroundService;

/**
 * Stores each new listener list on the service, and runs the continuation when the done flag is
 * set.
 */
public final class ListenersUpdateHandler extends m9.h_2 implements l9.l {
    public final TrackerForegroundService service;
    public final m9.j_2 done;
    public final l9.a_2<b9.j_2> continuation;

    public ListenersUpdateHandler(TrackerForegroundService trackerForegroundService, m9.j_2 doneRef, l9.a_2<b9.j_2> continuation) {
        super(1);
        this.service = trackerForegroundService;
        this.done = doneRef;
        this.continuation = continuation;
    }

    @Override
    public Object M(Object o) {
        List list = (List) o;
        v0_2.g(list, "eListeners");
        this.service.trackerEvents = list;
        if (this.done.q) {
            // The flag is cleared before the call, so later list updates skip the continuation
            // until something sets the flag again.
            this.done.q = false;
            this.continuation.f();
        }
        return b9.j_2.a;
    }
}
