package app.tracker;

import runnables.ActivityRunnable;

import valnotia.studios.papanam.ui.tracker.tracker.TrackerActivity;

/**
 * Forwards a boolean to the UI thread, since callers may run on a background thread.
 */
public final class RunOnUiBooleanAction extends m9.h_2 implements l9.l {

   public final TrackerActivity activity;

   public RunOnUiBooleanAction(TrackerActivity trackerActivity) {
      super(1);
      this.activity = trackerActivity;
   }

   @Override
   public Object M(Object obj) {
      boolean value = (Boolean) obj;
      // The final 2 selects which ActivityRunnable behaviour runs.
      activity.runOnUiThread(new ActivityRunnable(activity, value, 2));
      return b9.j_2.a;
   }
}
