/*
 * Holds a map marker together with the UserLocation it was drawn for and the MarkerOptions used to
 * build it. The class is a plain value holder: equals, hashCode and toString all cover the same
 * three fields in declaration order, so two instances with equal fields are equal and hash alike.
 */
package mapmarkers;

import kotlin.jvm.internal.Intrinsics;

import app.model.UserLocation;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * custom map marker to contain additional data
 * */
public final class CustomMapMarker {

    /**
     * Fields are public and mutable, while equals and hashCode read them; changing one after the
     * object is stored in a HashSet or used as a HashMap key leaves it filed under the old hash.
     */
    public UserLocation userLocation;
    public Marker marker;
    public MarkerOptions markerOptions;

    /**
     * userLocation and markerOptions are checked and throw NullPointerException when null; marker
     * alone may be null.
     */
    public CustomMapMarker(UserLocation userLocation, Marker marker, MarkerOptions markerOptions) {
        Intrinsics.checkNotNullParameter(userLocation, "userLocation");
        Intrinsics.checkNotNullParameter(markerOptions, "markerOptions");
        this.userLocation = userLocation;
        this.marker = marker;
        this.markerOptions = markerOptions;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof CustomMapMarker)) {
                return false;
            }
            CustomMapMarker customMapMarker = (CustomMapMarker) other;
            if (!Intrinsics.areEqual(this.userLocation, customMapMarker.userLocation)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.marker, customMapMarker.marker)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.markerOptions, customMapMarker.markerOptions)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // marker may be null, as the constructor allows; it then counts as 0.
        return this.markerOptions.hashCode() + (((this.marker == null ? 0 : this.marker.hashCode()) + (this.userLocation.hashCode() * 31)) * 31);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("CustomMapMarker(userLocation=");
        stringBuilder.append(this.userLocation);
        stringBuilder.append(", marker=");
        stringBuilder.append(this.marker);
        stringBuilder.append(", markerOptions=");
        stringBuilder.append(this.markerOptions);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
