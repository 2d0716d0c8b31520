package app.tracker;

/**
 * No-op action; one shared instance serves every caller.
 */
public final class IgnoreAction extends m9.h_2 implements l9.a_2 {

   public static final IgnoreAction INSTANCE = new IgnoreAction();

   public IgnoreAction() {
      super(0);
   }

   @Override
   public Object f() {
      return b9.j_2.a;
   }
}
