/*
 * Exposes the emit function object under its three-argument function type, so callers can pass
 * emit around as a plain value.
 */
package app.flow;

import collectors.FlowCollector;

import kotlinx.coroutines.internal.Continuation;

import functions.Function3;

import units.Unit;

// Shared reference to FlowCollector.emit as a three-argument function
public final class EmitFunctions {
    /**
     * The cast only retypes the existing singleton and creates no new object.
     */
    public static final Function3<FlowCollector<Object>, Object, Continuation<? super Unit>, Object> EMIT_FUNCTION =
            (Function3<FlowCollector<Object>, Object, Continuation<? super Unit>, Object>) EmitFunction.INSTANCE;
}
