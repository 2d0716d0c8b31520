/*
 * Static helpers for the tracker screen that build display strings, attach a TrackerObserver to
 * LiveData and name reset reasons.
 */
package app.tracker;

import androidx.lifecycle.LiveData;

import model.DistanceFormatter;
import model.LocationSummary;

import valnotia.studios.papanam.ui.tracker.tracker.TrackerActivity;

public final class TrackerHelpers {

   public static String concat(String first, String second) {
      return first + second;
   }

   /**
    * Appends to the caller's builder, so any text already in it stays in front of the formatted
    * distance and then the label.
    */
   public static String appendSummary(LocationSummary locationSummary, StringBuilder sb) {
      sb.append(DistanceFormatter.format(locationSummary.getDistance()));
      sb.append(locationSummary.getLabel());
      return sb.toString();
   }

   /**
    * trackerActivity and caseIndex go to the new observer; owner's lifecycle decides when updates
    * are delivered.
    */
   public static final void observeWith(TrackerActivity trackerActivity, int caseIndex, LiveData liveData, TrackerActivity owner) {
      liveData.observe(owner, new TrackerObserver(trackerActivity, caseIndex));
   }

   /**
    * 1 gives SERVER_RESET and 2 gives OTHER; any other value throws NullPointerException.
    */
   public static String resetReasonName(int reason) {
      if (reason == 1) {
         return "SERVER_RESET";
      }
      if (reason != 2) {
         throw null;
      }
      return "OTHER";
   }
}
