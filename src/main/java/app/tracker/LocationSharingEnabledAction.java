package app.tracker;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.tracker.create.AnalyticsValues;

/**
 * Logs a location_sharing analytics event, then marks detail as shown.
 */
public final class LocationSharingEnabledAction extends m9.h_2 implements l9.a_2 {

   public final TrackerViewModel viewModel;

   public LocationSharingEnabledAction(TrackerViewModel trackerViewModel) {
      super(0);
      this.viewModel = trackerViewModel;
   }

   @Override
   public Object f() {
      FirebaseAnalytics firebaseAnalytics = viewModel.analytics;
      Bundle bundle = androidx.recyclerview.widget.g_2.b("value", AnalyticsValues.intToString(firebaseAnalytics, "analytics", 1, "value"));
      firebaseAnalytics.a.b(null, "location_sharing", bundle, false, true, null);
      // Set only after the event is logged, so observers see true after analytics.
      viewModel.detailLive.j(Boolean.TRUE);
      return b9.j_2.a;
   }
}
