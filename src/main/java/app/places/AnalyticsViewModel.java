package app.places;

import androidx.lifecycle.b0_2;
import androidx.lifecycle.h0_2;

import pairs.LatLng2;

import com.google.firebase.analytics.FirebaseAnalytics;

import util.Checks;

/**
 * Holds the analytics handle and the coordinates a place click publishes.
 */
public final class AnalyticsViewModel extends h0_2 {

    public final FirebaseAnalytics analytics;
    /**
     * Stays empty until something posts a coordinate pair.
     */
    public final b0_2<LatLng2<Double, Double>> coordinates = new b0_2<>();

    public AnalyticsViewModel(FirebaseAnalytics analytics) {
        Checks.checkParam(analytics, "firebaseAnalytics");
        this.analytics = analytics;
    }
}
