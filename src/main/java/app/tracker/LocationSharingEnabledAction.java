/*
 * Success callback for turning on location sharing. It records the event in Firebase Analytics
 * before posting true to sharingSetLive for its observers.
 */
package app.tracker;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.tracker.create.AnalyticsValues;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * Logs a location_sharing analytics event, then reports the sharing flag as set.
 */
public final class LocationSharingEnabledAction extends Lambda<Unit> implements Function0<Unit> {

   public final TrackerViewModel viewModel;

   public LocationSharingEnabledAction(TrackerViewModel trackerViewModel) {
      super(0);
      this.viewModel = trackerViewModel;
   }

   @Override
   public Unit invoke() {
      FirebaseAnalytics firebaseAnalytics = viewModel.analytics;
      // The bundle holds one entry, "value", whose string comes from AnalyticsValues.intToString
      // for the number 1.
      Bundle bundle = BundleKt.bundleOf(new Pair<>("value", AnalyticsValues.intToString(firebaseAnalytics, "analytics", 1, "value")));
      firebaseAnalytics.logEvent("location_sharing", bundle);
      // postValue may be called from any thread; observers get the value later on the main thread.
      viewModel.sharingSetLive.postValue(Boolean.TRUE);
      return Unit.INSTANCE;
   }
}
