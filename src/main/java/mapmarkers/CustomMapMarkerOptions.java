/*
 * Pairs a UserLocation with the MarkerOptions prepared for it, with no Marker yet; equality and
 * hashing use both fields.
 */
package mapmarkers;

import kotlin.jvm.internal.Intrinsics;

import app.model.UserLocation;
import com.google.android.gms.maps.model.MarkerOptions;

public final class CustomMapMarkerOptions {

    public UserLocation userLocation;
    public MarkerOptions markerOptions;

    /**
     * Unlike CustomMapMarker, nothing is checked here, so either field may start as null.
     */
    public CustomMapMarkerOptions(UserLocation userLocation, MarkerOptions markerOptions) {
        this.userLocation = userLocation;
        this.markerOptions = markerOptions;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof CustomMapMarkerOptions)) {
                return false;
            }
            CustomMapMarkerOptions customMapMarkerOptions = (CustomMapMarkerOptions) other;
            if (!Intrinsics.areEqual(this.userLocation, customMapMarkerOptions.userLocation)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.markerOptions, customMapMarkerOptions.markerOptions)) {
                return false;
            }
        }
        return true;
    }

    /**
     * hashCode calls both fields directly and throws NullPointerException if either is null, while
     * equals accepts nulls. Example: hashes 2 and 5 give 2*31+5 = 67.
     */
    @Override
    public int hashCode() {
        return (this.userLocation.hashCode() * 31) + this.markerOptions.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("CustomMapMarkerOptions(userLocation=");
        stringBuilder.append(this.userLocation);
        stringBuilder.append(", markerOptions=");
        stringBuilder.append(this.markerOptions);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
