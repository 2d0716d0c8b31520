package app.tracker.service;

import app.model.Tracker;

import app.eventloop.x0_2;

/**
 * Adapts a tracker callback so its result is discarded; a null tracker is passed through as is.
 */
public final class DelegatingTrackerHandler extends m9.h_2 implements l9.l {
    public final l9.l<Tracker, x0_2> delegate;

    public DelegatingTrackerHandler(l9.l<? super Tracker, ? extends x0_2> function1) {
        super(1);
        this.delegate = (l9.l<Tracker, x0_2>) function1;
    }

    @Override
    public Object M(Object o) {
        Tracker tracker = (Tracker) o;
        this.delegate.M(tracker);
        return b9.j_2.a;
    }
}
