package app.tracker;

import app.ads.AdColonyHelper;

/**
 * Adapts an ad callback to a no-argument action, running it on each callback.
 */
public final class ForwardingCallback implements AdColonyHelper.AdCallback {

   public final l9.a_2<b9.j_2> action;

   public ForwardingCallback(l9.a_2<b9.j_2> function0) {
      this.action = function0;
   }

   @Override
   public void onCallback() {
      action.f();
   }
}
