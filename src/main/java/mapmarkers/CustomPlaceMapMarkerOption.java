/*
 * Carries a UserLocation, one of its places and the MarkerOptions prepared for that place, before
 * any marker exists. Equality and hashing use all three fields in that order.
 */
package mapmarkers;

import kotlin.jvm.internal.Intrinsics;

import app.model.UserLocation;
import com.google.android.gms.maps.model.MarkerOptions;

public final class CustomPlaceMapMarkerOption {
    public final UserLocation userLocation;
    public final UserLocation.Place place;
    public final MarkerOptions options;

    /**
     * No argument is checked, so any field can be null, but hashCode then throws
     * NullPointerException because it calls each field's hashCode directly.
     */
    public CustomPlaceMapMarkerOption(UserLocation userLocation, UserLocation.Place place, MarkerOptions options) {
        this.userLocation = userLocation;
        this.place = place;
        this.options = options;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof CustomPlaceMapMarkerOption)) {
                return false;
            }
            CustomPlaceMapMarkerOption customPlaceMapMarkerOption = (CustomPlaceMapMarkerOption) other;
            if (!Intrinsics.areEqual(this.userLocation, customPlaceMapMarkerOption.userLocation)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.place, customPlaceMapMarkerOption.place)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.options, customPlaceMapMarkerOption.options)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Example: hashes 1, 2 and 3 for userLocation, place and options give (1*31+2)*31+3 = 1026.
     */
    @Override
    public int hashCode() {
        return this.options.hashCode() + ((this.place.hashCode() + (this.userLocation.hashCode() * 31)) * 31);
    }

    /**
     * Prints the MarkerOptions under the label options, where the sibling classes use
     * markerOptions.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("CustomPlaceMapMarkerOption(userLocation=");
        stringBuilder.append(this.userLocation);
        stringBuilder.append(", place=");
        stringBuilder.append(this.place);
        stringBuilder.append(", options=");
        stringBuilder.append(this.options);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
