package ui.tracker.frequency;

import functions.Function0;

import lambdas.Lambda;

import lang.Unit;

/**
 * Stateless no-op. The single INSTANCE is what actionLive receives.
 */
public final class UnitLambda extends Lambda
    implements Function0<Unit> {
    public static final UnitLambda INSTANCE = new UnitLambda();

    public UnitLambda() {
        super(0);
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
