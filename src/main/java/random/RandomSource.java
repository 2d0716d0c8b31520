package random;

import platform.PlatformImplementations;

import java.io.Serializable;

/**
 * Default forwards every call to platformRandom.
 */
public abstract class RandomSource {
    public static final DefaultRandom Default;
    static {
        Default = new DefaultRandom();
    }
    public static final RandomSource platformRandom;
    static {
        platformRandom = PlatformImplementations.IMPLEMENTATIONS.defaultPlatformRandom();
    }
    /**
     * Returns a random <code>Int</code> from [from] (inclusive) to [until] (exclusive).
     */
    public int nextInt(int from, int until) {
        // Equal bounds are an empty range and throw, as does until < from.
        if (!(until > from)) {
            throw new IllegalArgumentException("Random range is empty: [" + from + ", " + until + ").");
        };

        // n overflows to negative when the range is wider than Integer.MAX_VALUE, e.g. from =
        // -2^31 and until = 1.
        int n = until - from;

        // n == Integer.MIN_VALUE is the range of exactly 2^31 values, which counts as a power of
        // two.
        if (n > 0 || n == Integer.MIN_VALUE) {
            int bits;
            // For example, n = 8 takes 3 bits, giving 0..7; MIN_VALUE takes 31 bits.
            if (((-n) & n) == n) {
                // Power-of-two range: the top bits are taken directly.
                bits = nextBits(31 - Integer.numberOfLeadingZeros(n));
            } else {
                int value;
                int draw;
                // Reject draws that would bias the modulo.
                do {
                    // Shifting by one gives a non-negative 31-bit value.
                    draw = nextInt() >>> 1;
                    value = draw % n;
                } while (n - 1 + (draw - value) < 0);
                bits = value;
            }
            return from + bits;
        } else {
            // The range is wider than an int can count, so whole ints are drawn until one lands
            // inside it.
            int rnd;
            do {
                rnd = nextInt();
            } while (!(from <= rnd && rnd < until));
            return rnd;
        }
    }


    public abstract int nextBits(int bitCount);

    /** Returns the next pseudorandom, uniformly distributed <code>Int</code> value. */
    public abstract int nextInt();
    /** Returns the next pseudorandom, uniformly distributed <code>Int</code> value from 0 (inclusive) to [until] (exclusive). */
    public abstract int nextInt(int until);
    public static final class DefaultRandom extends RandomSource implements Serializable {

        @Override
        public int nextBits(int bitCount) {
            return platformRandom.nextBits(bitCount);
        }

        /**
         * Overridden so the whole range logic runs on the platform source, not only its
         * primitives.
         */
        @Override
        public int nextInt(int from, int until) {
            return platformRandom.nextInt(from, until);
        }



        /** Returns the next pseudorandom, uniformly distributed <code>Int</code> value. */
        @Override
        public int nextInt() {
            return platformRandom.nextInt();
        }
        /** Returns the next pseudorandom, uniformly distributed <code>Int</code> value from 0 (inclusive) to [until] (exclusive). */
        @Override
        public int nextInt(int until) {
            return platformRandom.nextInt(until);
        }
    }
}
