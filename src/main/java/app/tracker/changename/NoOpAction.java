/*
 * A zero-argument function that does nothing and returns Unit; INSTANCE lets callers share one
 * object instead of creating new ones.
 */
package app.tracker.changename;

import androidx.annotation.NonNull;

import core.Unit;

import functions.Function0;

import lambdas.FunctionBase;

public final class NoOpAction extends FunctionBase implements Function0
{
    public static final NoOpAction INSTANCE = new NoOpAction();

    public NoOpAction() { super(0); }

    @NonNull
    @Override
    public final Object invoke()
    {
        return Unit.INSTANCE;
    }
}
