/*
 * Wraps a continuation so that it reports a different coroutine context while passing every result
 * to the delegate unchanged. It also presents the delegate as the caller frame when the delegate
 * is a stack frame.
 */
package app.flow;

import kotlinx.coroutines.internal.Continuation;
import continuations.CoroutineContext;

import frames.CoroutineStackFrame;

public final class ScopedContinuation<T> implements Continuation<T>, CoroutineStackFrame {
    public final Continuation<T> delegate;
    public final CoroutineContext context;

    public ScopedContinuation(Continuation<? super T> delegate, CoroutineContext context) {
        // The delegate accepts T or a supertype, so resuming it with a T result stays
        // type-correct.
        this.delegate = (Continuation<T>) delegate;
        this.context = context;
    }

    @Override
    public CoroutineContext getContext() {
        return this.context;
    }

    @Override
    public CoroutineStackFrame getCallerFrame() {
        Continuation<T> delegate = this.delegate;
        // Returns null when the delegate is not a stack frame, which ends the frame chain at this
        // wrapper.
        return delegate instanceof CoroutineStackFrame ? (CoroutineStackFrame) delegate : null;
    }

    @Override
    public void resumeWith(Object result) {
        this.delegate.resumeWith(result);
    }
}
