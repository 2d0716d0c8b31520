// Stand-in for the AdColony ads SDK's AdColonyInterstitial, a filled full-screen ad. The SDK
// stand-in fills no request, so none is ever handed to the app.
package com.adcolony.sdk;

public class AdColonyInterstitial {
    private final String zoneID;

    AdColonyInterstitial(String zoneID) {
        this.zoneID = zoneID;
    }

    public String getZoneID() {
        return zoneID;
    }

    /** No ad content exists to show. */
    public boolean show() {
        return false;
    }

    /**
     * Always true in this stub, while the SDK's reports whether the ad has actually expired.
     */
    public boolean isExpired() {
        return true;
    }
}
