/*
 * Implements RandomSource's draws on a java.util.Random that each subclass supplies through
 * getRandom.
 */
package random;

import java.util.Random;

public abstract class AbstractRandom extends RandomSource {
    public abstract Random getRandom();

    @Override
    public int nextBits(int bitCount) {
        // The mask is all ones for bitCount 1..32 and zero for 0, so nextBits(0) returns 0;
        // without it, a shift by 32 would act as a shift by 0. nextBits(3) returns the top 3 bits,
        // 0..7.
        int mask = (-bitCount) >> 31;
        return ((mask & getRandom().nextInt()) >>> (32 - bitCount));
    }
    @Override
    public int nextInt(){
        return getRandom().nextInt();
    }
    @Override
    public int nextInt(int until){
        return getRandom().nextInt(until);
    }

}
