/*
 * Ties a drawn map Marker to one place of a UserLocation, keeping the person, the place, the
 * marker and its MarkerOptions together. equals, hashCode and toString cover all four fields in
 * the same order, so a marker can be matched back to both the person and the place.
 */
package mapmarkers;

import kotlin.jvm.internal.Intrinsics;

import app.model.UserLocation;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class CustomPlaceMapMarker {
    /**
     * userLocation and place can be replaced after construction while marker and markerOptions are
     * fixed; replacing either mutable field changes hashCode, so do it only while the object is
     * outside hashed collections.
     */
    public UserLocation userLocation;
    public UserLocation.Place place;
    public final Marker marker;
    public final MarkerOptions markerOptions;

    /**
     * Every argument except marker is checked and throws NullPointerException when null.
     */
    public CustomPlaceMapMarker(UserLocation userLocation, UserLocation.Place place, Marker marker, MarkerOptions markerOptions) {
        Intrinsics.checkNotNullParameter(userLocation, "userLocation");
        Intrinsics.checkNotNullParameter(place, "place");
        Intrinsics.checkNotNullParameter(markerOptions, "markerOptions");
        this.userLocation = userLocation;
        this.place = place;
        this.marker = marker;
        this.markerOptions = markerOptions;
    }

    /**
     * Two instances match only when all four fields match under Intrinsics.areEqual, which treats
     * two nulls as equal, so two entries that both lack a marker can still be equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof CustomPlaceMapMarker)) {
                return false;
            }
            CustomPlaceMapMarker customPlaceMapMarker = (CustomPlaceMapMarker) other;
            if (!Intrinsics.areEqual(this.userLocation, customPlaceMapMarker.userLocation)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.place, customPlaceMapMarker.place)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.marker, customPlaceMapMarker.marker)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.markerOptions, customPlaceMapMarker.markerOptions)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Example: userLocation hash 1, place hash 2, a null marker and options hash 3 give
     * ((1*31+2)*31+0)*31+3 = 31716.
     */
    @Override
    public int hashCode() {
        // Hash combines userLocation, place, marker, markerOptions in that order with factor 31; a
        // null marker counts as 0.
        return this.markerOptions.hashCode() + (((this.marker == null ? 0 : this.marker.hashCode()) + ((this.place.hashCode() + (this.userLocation.hashCode() * 31)) * 31)) * 31);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("CustomPlaceMapMarker(userLocation=");
        stringBuilder.append(this.userLocation);
        stringBuilder.append(", place=");
        stringBuilder.append(this.place);
        stringBuilder.append(", marker=");
        stringBuilder.append(this.marker);
        stringBuilder.append(", markerOptions=");
        stringBuilder.append(this.markerOptions);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
