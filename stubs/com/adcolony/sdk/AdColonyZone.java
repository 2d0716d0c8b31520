// Stand-in for the AdColony ads SDK's AdColonyZone: the ad placement a request was for.
package com.adcolony.sdk;

public class AdColonyZone {
    private final String zoneID;

    AdColonyZone(String zoneID) {
        this.zoneID = zoneID;
    }

    public String getZoneID() {
        return zoneID;
    }
}
