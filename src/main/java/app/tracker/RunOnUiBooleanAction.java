/*
 * Takes a Boolean and posts an ActivityRunnable to the activity's UI thread. The runnable is built
 * from the activity, that flag and the value 2.
 */
package app.tracker;

import runnables.ActivityRunnable;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import valnotia.studios.papanam.ui.tracker.tracker.TrackerActivity;

public final class RunOnUiBooleanAction extends Lambda implements Function1 {

   public final TrackerActivity activity;

   public RunOnUiBooleanAction(TrackerActivity trackerActivity) {
      super(1);
      this.activity = trackerActivity;
   }

   @Override
   public Object invoke(Object unread) {
      // Unboxing a null argument throws NullPointerException.
      boolean hasUnread = (Boolean) unread;
      activity.runOnUiThread(new ActivityRunnable(activity, hasUnread, 2));
      return Unit.INSTANCE;
   }
}
