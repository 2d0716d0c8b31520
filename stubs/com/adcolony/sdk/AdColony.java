// Stand-in for the AdColony ads SDK (com.adcolony.sdk), for running the app without an ad network:
// configuring succeeds, and no interstitial request is ever filled. Each request is answered "not
// filled" on the main looper after the round-trip a request takes (one second), so the app's
// queued actions run without an ad.
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AdColony {
    static final String TAG = "AdColony";
    static final long REQUEST_TIME_MS = 1000;
    private static boolean configured;

    public static boolean configure(Activity activity, String appID, String... zoneIDs) {
        if (activity == null || appID == null || appID.isEmpty()) {
            Log.e(TAG, "AdColony.configure() called with an empty app id or no activity.");
            return false;
        }
        configured = true;
        return true;
    }

    public static boolean requestInterstitial(String zoneID, AdColonyInterstitialListener adColonyInterstitialListener) {
        if (adColonyInterstitialListener == null) {
            Log.e(TAG,
                    "AdColonyInterstitialListener is set to null. It is required" +
                            " to be non null.");
            return false;
        }
        if (!configured) {
            Log.w(TAG,
                    "Ignoring call to AdColony.requestInterstitial as AdColony " +
                            "has not yet been configured.");
        }
        // Configured or not, the listener hears that nothing filled the zone.
        AdColonyZone zone = new AdColonyZone(zoneID);
        // Unlike the AdColony SDK, which can fill a request with an ad, this stub always answers
        // not filled.
        new Handler(Looper.getMainLooper()).postDelayed(() -> adColonyInterstitialListener.onRequestNotFilled(zone), REQUEST_TIME_MS);
        return configured;
    }
}
