/*
 * Runs the same two steps as the plain variant, but the completion object is also handed to the
 * base class and kept in a field. The first invokeSuspend calls the block with the receiver and
 * this object as continuation; a resumption rethrows a failed result or returns it.
 */
package app.coroutines;

import results.ResultKt;

import suspending.SuspendBaseWithContext;

import continuation.Completion;
import kotlinx.coroutines.internal.Continuation;

import functions.Function2;

import lambdas.FunctionTypes;

public final class SuspendBlockWithCompletion extends SuspendBaseWithContext
{
    public int label;

    public final Continuation context;
    public final Completion completion;
    public final Function2 block;
    public final Object receiver;

    public SuspendBlockWithCompletion(final Continuation context, final Completion completion, final Function2 block, final Object receiver)
    {
        super(context, completion);

        this.context = context;
        this.completion = completion;
        this.block = block;
        this.receiver = receiver;
    }

    @Override
    public final Object invokeSuspend(final Object result)
    {
        switch (label)
        {
            case 0 -> {
                label = 1;
                ResultKt.throwOnFailure(result);
                // Throws unless the block accepts exactly two arguments, which guards the cast and
                // call on the next line.
                FunctionTypes.checkArity(block, 2);
                return ((Function2) block).invoke(receiver, this);
            }
            case 1 -> {
                label = 2;
                ResultKt.throwOnFailure(result);
                return result;
            }
            default -> throw new IllegalStateException("This coroutine had already completed".toString());
        }
    }
}
