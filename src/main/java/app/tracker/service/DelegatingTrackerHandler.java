/*
 * Wraps a function from Tracker to Job as a one-argument Kotlin lambda: invoke runs the delegate
 * on the tracker, drops the Job it returns, and returns Unit.
 */
package app.tracker.service;

import app.model.Tracker;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.Job;

public final class DelegatingTrackerHandler extends Lambda<Unit> implements Function1<Tracker, Unit> {
    /**
     * Stored with its wildcards removed by an unchecked cast. This is harmless because the
     * delegate is only ever called with a Tracker and its result is ignored.
     */
    public final Function1<Tracker, Job> delegate;

    public DelegatingTrackerHandler(Function1<? super Tracker, ? extends Job> delegate) {
        super(1);
        this.delegate = (Function1<Tracker, Job>) delegate;
    }

    @Override
    public Unit invoke(Tracker tracker) {
        this.delegate.invoke(tracker);
        return Unit.INSTANCE;
    }
}
