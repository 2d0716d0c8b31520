package random;

import java.util.Random;

/**
 * All draws come from the java.util.Random that getRandom supplies.
 */
public abstract class AbstractRandom extends RandomSource {
    public abstract Random getRandom();

    @Override
    public int nextBits(int bitCount) {
        // For bitCount 0 the mask is 0; otherwise >>> 32 would shift by 0 and return all 32 bits.
        int i = (-bitCount) >> 31;
        return ((i & getRandom().nextInt()) >>> (32 - bitCount));
    }
    @Override
    public int nextInt2(){
        return getRandom().nextInt();
    }
    @Override
    public int nextIntBounded(int until){
        return getRandom().nextInt(until);
    }

}
