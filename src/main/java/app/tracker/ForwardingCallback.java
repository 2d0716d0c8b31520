/*
 * Adapts a Kotlin no-argument function to the ad helper's callback interface, so each onCallback
 * call runs the wrapped action once.
 */
package app.tracker;

import app.ads.AdColonyHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ForwardingCallback implements AdColonyHelper.AdCallback {

   public final Function0<Unit> action;

   public ForwardingCallback(Function0<Unit> action) {
      this.action = action;
   }

   @Override
   public void onCallback() {
      action.invoke();
   }
}
