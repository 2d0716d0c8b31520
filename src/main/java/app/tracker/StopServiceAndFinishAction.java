/*
 * Stops the tracker activity's service using the intent from createServiceIntent, then finishes
 * the activity, so the service is stopped while the activity is still alive.
 */
package app.tracker;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import valnotia.studios.papanam.ui.tracker.tracker.TrackerActivity;

public final class StopServiceAndFinishAction extends Lambda<Unit> implements Function0<Unit> {

   public final TrackerActivity activity;

   public StopServiceAndFinishAction(TrackerActivity trackerActivity) {
      super(0);
      this.activity = trackerActivity;
   }

   @Override
   public Unit invoke() {
      TrackerActivity trackerActivity = activity;
      // stopService matches the running service by the intent's target, so a freshly built intent
      // is enough.
      trackerActivity.stopService(trackerActivity.createServiceIntent());
      activity.finish();
      return Unit.INSTANCE;
   }
}
