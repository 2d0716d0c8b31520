/*
 * A no-argument function that does nothing and returns Unit, for callers that need a callback but
 * want no reaction.
 */
package app.tracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class IgnoreAction extends Lambda<Unit> implements Function0<Unit> {

   public static final IgnoreAction INSTANCE = new IgnoreAction();

   public IgnoreAction() {
      super(0);
   }

   @Override
   public Unit invoke() {
      return Unit.INSTANCE;
   }
}
