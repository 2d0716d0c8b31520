package app.tracker;

import valnotia.studios.papanam.ui.tracker.tracker.TrackerActivity;

/**
 * Stops the tracking service before finishing, so the service does not outlive the closed screen.
 */
public final class StopServiceAndFinishAction extends m9.h_2 implements l9.a_2 {

   public final TrackerActivity activity;

   public StopServiceAndFinishAction(TrackerActivity trackerActivity) {
      super(0);
      this.activity = trackerActivity;
   }

   @Override
   public Object f() {
      TrackerActivity trackerActivity = activity;
      int initialFlag = TrackerActivity.INITIAL_FLAG;
      trackerActivity.stopService(trackerActivity.createServiceIntent());
      activity.finish();
      return b9.j_2.a;
   }
}
