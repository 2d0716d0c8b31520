package app.tracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * No-op action; the shared instance avoids allocating one per use.
 */
public final class DiscardAction extends Lambda<Unit> implements Function0<Unit> {

   public static final DiscardAction INSTANCE = new DiscardAction();

   public DiscardAction() {
      super(0);
   }

   @Override
   public Unit invoke() {
      return Unit.INSTANCE;
   }
}
