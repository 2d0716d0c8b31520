/*
 * Wraps a leave callback in a two-argument suspend lambda so it can run as a coroutine body.
 * Calling invoke builds a fresh copy bound to the given continuation and runs its body. The body
 * rethrows a failed resume result; otherwise it calls the callback once and finishes with Unit.
 */
package app.tracker;

import kotlinx.coroutines.internal.Continuation;

import coroutines.CoroutineJob;

import functions.Function0;
import functions.Function2;

import kotlinbase.Unit;

import results.ResultKt;

import suspendsupport.DebugMetadata;
import suspendsupport.SuspendLambda;

/**
 * Invokes the leave callback while leaving a tracker
 */
@DebugMetadata(
        c = "valnotia.studios.papanam.ui.tracker.tracker.TrackerActivityViewModel$leaveTracker$1$1$1$1$1",
        f = "TrackerActivityViewModel.kt",
        l = {},
        m = "invokeSuspend")
public final class LeaveTrackerCoroutine extends SuspendLambda implements Function2 {

    public final Function0<CoroutineJob> leaveCallback;

    public LeaveTrackerCoroutine(Function0<? extends CoroutineJob> callback, Continuation<? super LeaveTrackerCoroutine> completion) {
        // Arity 2 matches the Function2 contract, and the completion continuation receives the
        // lambda's result.
        super(2, (Continuation)completion);

        this.leaveCallback = (Function0<CoroutineJob>)callback;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The input value is not used; only the callback carries over into the new instance.
        LeaveTrackerCoroutine coroutine = new LeaveTrackerCoroutine(this.leaveCallback, (Continuation) completion);
        return (Continuation)coroutine;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return ((LeaveTrackerCoroutine) create(o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object unit = Unit.INSTANCE;

        ResultKt.throwOnFailure(result);
        // The job returned by the callback is not kept or awaited, so this body completes without
        // waiting for it.
        this.leaveCallback.invoke();
        return unit;
    }
}
