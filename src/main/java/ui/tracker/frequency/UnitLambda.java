/*
 * A Function0 that does nothing and returns Unit; its shared INSTANCE is what FragmentObserver
 * posts to actionLive.
 */
package ui.tracker.frequency;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class UnitLambda extends Lambda<Unit>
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
