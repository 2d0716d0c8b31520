/*
 * Describes one marker to be drawn: its title, optional snippet, latitude, longitude and optional
 * icon. Two models with the same five values are equal and hash alike, so lists of them can be
 * compared or kept in hashed sets.
 */
package mapmarkers;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.maps.model.BitmapDescriptor;

public final class MinoDorMarkerModel {

    public final String title;
    public final String snippet;
    public final double lat;
    public final double lng;
    public final BitmapDescriptor icon;

    public MinoDorMarkerModel(String title, String snippet, double lat, double lng, BitmapDescriptor icon) {
        this.title = title;
        this.snippet = snippet;
        this.lat = lat;
        this.lng = lng;
        this.icon = icon;
    }

    /**
     * Coordinates are compared as boxed Double with Double.equals, so 0.0 and -0.0 differ and NaN
     * equals NaN, which agrees with the bit-based hash below.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof MinoDorMarkerModel)) {
                return false;
            }
            MinoDorMarkerModel minoDorMarkerModel = (MinoDorMarkerModel) other;
            if (!Intrinsics.areEqual(this.title, minoDorMarkerModel.title)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.snippet, minoDorMarkerModel.snippet)) {
                return false;
            }
            if (!Intrinsics.areEqual(Double.valueOf(this.lat), Double.valueOf(minoDorMarkerModel.lat))) {
                return false;
            }
            if (!Intrinsics.areEqual(Double.valueOf(this.lng), Double.valueOf(minoDorMarkerModel.lng))) {
                return false;
            }
            if (!Intrinsics.areEqual(this.icon, minoDorMarkerModel.icon)) {
                return false;
            }
        }
        return true;
    }

    /**
     * title is used without a null check, so hashCode throws NullPointerException for a null
     * title, while a null snippet or icon counts as 0.
     */
    @Override
    public int hashCode() {
        int hashCode = this.title.hashCode() * 31;
        String snippet = this.snippet;
        hashCode = ((snippet == null ? 0 : snippet.hashCode()) + hashCode) * 31;
        // Each coordinate folds its 64 bits into 32 by XOR of the high and low halves, giving the
        // same value as Double.hashCode for that coordinate.
        long latBits = Double.doubleToLongBits(this.lat);
        long lngBits = Double.doubleToLongBits(this.lng);

        BitmapDescriptor markerIcon = this.icon;
        return ((hashCode + (int) (latBits ^ latBits >>> 32)) * 31
                + (int) (lngBits ^ lngBits >>> 32)) * 31 + (markerIcon == null ? 0 : markerIcon.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("MinoDorMarkerModel(title=");
        stringBuilder.append(this.title);
        stringBuilder.append(", snippet=");
        stringBuilder.append(this.snippet);
        stringBuilder.append(", lat=");
        stringBuilder.append(this.lat);
        // The lng field is printed under the label long.
        stringBuilder.append(", long=");
        stringBuilder.append(this.lng);
        stringBuilder.append(", icon=");
        stringBuilder.append(this.icon);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
