package platform;

import random.RandomSource;
import random.ThreadLocalRandomImpl;

/**
 * Picks the platform's random source for RandomSource.Default: a java.util.Random kept per thread.
 */
public class PlatformImplementations {
    public static final PlatformImplementations IMPLEMENTATIONS = new PlatformImplementations();

    public RandomSource defaultPlatformRandom() {
        // Returns a new ThreadLocalRandomImpl on every call; IMPLEMENTATIONS is the one shared
        // instance of this class.
        return new ThreadLocalRandomImpl();
    }
}
