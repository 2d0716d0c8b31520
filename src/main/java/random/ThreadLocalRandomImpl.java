/*
 * Supplies AbstractRandom with whatever Random implStorage.get() returns, checked again on every
 * call.
 */
package random;

import kotlin.jvm.internal.Intrinsics;

import java.util.Random;

public final class ThreadLocalRandomImpl extends AbstractRandom {
    public final ImplStorage implStorage = new ImplStorage();

    @Override
    public Random getRandom() {
        Random rand = implStorage.get();
        // Throws a NullPointerException naming "implStorage.get()" when the storage returns null.
        Intrinsics.checkNotNullExpressionValue(rand, "implStorage.get()");
        return rand;
    }
}
