package random;

import java.util.Random;

/**
 * One java.util.Random per thread, made on first use.
 */
public final class ImplStorage extends ThreadLocal<Random> {
    @Override
    protected Random initialValue() {
        // Each thread has its own Random, so threads never contend for one.
        return new Random();
    }
}
