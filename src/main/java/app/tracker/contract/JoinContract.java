package app.tracker.contract;

import kotlin.Function;
import kotlin.reflect.KCallable;

/**
 * Combines the join callback with a typed function over the same result type.
 */
public interface JoinContract<R> extends KCallable<R>, Function<R> {}
