/*
 * Adapts a SuspendAction into a FlowCollector by handing each emitted value and continuation to
 * the action.
 */
package app.flow;

import actions.SuspendAction;

import collectors.FlowCollector;

import kotlinx.coroutines.internal.Continuation;

import app.coroutines.CoroutineSingletons;

import units.Unit;

public final class SuspendCollector<T> implements FlowCollector<T> {
    public final SuspendAction<T> action;

    public SuspendCollector(SuspendAction<? super T> action) {
        this.action = (SuspendAction<T>) action;
    }

    @Override
    public Object emit(T value, Continuation<? super Unit> continuation) {
        Object result = action.invoke(value, continuation);
        // A suspension marker is passed up so the caller suspends too. Any other result from the
        // action is discarded and replaced with Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
