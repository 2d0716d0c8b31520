/*
 * Shared zero-argument callback; calling f() returns b9.j_2.a and has no other effect.
 */
package app.tracker;

public final class DiscardAction extends m9.h_2 implements l9.a_2 {

   public static final DiscardAction INSTANCE = new DiscardAction();

   public DiscardAction() {
      super(0);
   }

   @Override
   public Object f() {
      return b9.j_2.a;
   }
}
