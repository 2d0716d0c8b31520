/*
 * Combines a join callback and a typed function over one result type.
 */
package app.tracker.contract;

import app.function.TypedFunction;

public interface JoinContract<R> extends JoinCallback<R>, TypedFunction<R> {}
