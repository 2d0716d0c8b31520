/*
 * Wraps a two-argument block so it can run as a resumable step. On the first invokeSuspend it
 * calls the block with the stored receiver and with itself as the continuation, and returns
 * whatever the block returns. On resumption it passes the resumed value through.
 */
package app.coroutines;

import results.ResultKt;

import suspending.SuspendBase;

import kotlinx.coroutines.internal.Continuation;

import functions.Function2;

import lambdas.FunctionTypes;

public final class SuspendBlock extends SuspendBase
{
    /**
     * Step counter: 0 before the block runs, 1 while awaiting resumption, 2 once finished; any
     * further call throws.
     */
    public int label;

    public final Continuation context;
    public final Function2 block;
    public final Object receiver;

    public SuspendBlock(final Continuation context, final Function2 block, final Object receiver)
    {
        super(context);

        this.context = context;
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
