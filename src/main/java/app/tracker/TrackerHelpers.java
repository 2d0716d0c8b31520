package app.tracker;

import androidx.lifecycle.LiveData;

import model.DistanceFormatter;
import model.LocationSummary;

import valnotia.studios.papanam.ui.tracker.tracker.TrackerActivity;

public final class TrackerHelpers {

   /**
    * Joins two strings; used to build view model store keys.
    */
   public static String concat(String str, String str2) {
      return str + str2;
   }

   /**
    * Appends the formatted distance, then the label, and returns the builder's whole text,
    * including anything already in it.
    */
   public static String appendSummary(LocationSummary locationSummary, StringBuilder sb) {
      sb.append(DistanceFormatter.format(locationSummary.getDistance()));
      sb.append(locationSummary.getLabel());
      return sb.toString();
   }

   public static final void observeWith(TrackerActivity trackerActivity, int i, LiveData liveData, TrackerActivity trackerActivity2) {
      liveData.observe(trackerActivity2, new TrackerObserver(trackerActivity, i));
   }

   /**
    * Only 1 and 2 are valid; any other value throws.
    */
   public static String resetReasonName(int i) {
      if (i == 1) {
         return "SERVER_RESET";
      }
      if (i != 2) {
         throw null;
      }
      return "OTHER";
   }
}
