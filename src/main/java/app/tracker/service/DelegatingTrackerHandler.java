package app.tracker.service;

import app.model.Tracker;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.Job;

/**
 * Adapts a tracker callback so its result is discarded; a null tracker is passed through as is.
 */
public final class DelegatingTrackerHandler extends Lambda implements Function1 {
    public final Function1<Tracker, Job> delegate;

    public DelegatingTrackerHandler(Function1<? super Tracker, ? extends Job> function1) {
        super(1);
        this.delegate = (Function1<Tracker, Job>) function1;
    }

    @Override
    public Object invoke(Object o) {
        Tracker tracker = (Tracker) o;
        this.delegate.invoke(tracker);
        return Unit.INSTANCE;
    }
}
