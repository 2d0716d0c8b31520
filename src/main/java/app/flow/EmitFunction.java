/*
 * A stateless function object that forwards to FlowCollector.emit with a value and a continuation.
 * It returns whatever emit returns, including a suspension marker.
 */
package app.flow;

import collectors.FlowCollector;

import kotlinx.coroutines.internal.Continuation;

import functions.Function3;

import lambdas.FunctionAdapter;

import units.Unit;

public final class EmitFunction extends FunctionAdapter implements Function3<FlowCollector<Object>, Object, Continuation<? super Unit>, Object> {

    /**
     * A single shared instance is enough because the object holds no state.
     */
    public static final EmitFunction INSTANCE = new EmitFunction();

    public EmitFunction() {
        // Describes the referenced function: arity 3, owner FlowCollector, name emit, and its JVM
        // descriptor.
        super(3, FlowCollector.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
    }

    @Override
    public final Object invoke(FlowCollector<Object> collector, Object value, Continuation<? super Unit> continuation) {
        return collector.emit(value, continuation);
    }
}
