/*
 * Applies a prepared set of marker details once an icon is available. The constructor captures the
 * title, snippet, position, alpha, user location and place. Invoke takes the icon and writes all
 * of it onto the holder's Google marker. It also records the user location and place on the
 * holder, so later taps read the new owner and place.
 */
package app.tracker;

import com.google.android.gms.maps.model.LatLng;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import mapmarkers.CustomPlaceMapMarker;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Marker;

import app.model.UserLocation;

public final class SetMarkerDetailsAction extends Lambda implements Function1 {

    public final LatLng markerPosition;
    public final CustomPlaceMapMarker markerHolder;
    public final UserLocation userLocation;
    public final UserLocation.Place place;
    public final String markerTitle;
    public final String markerSnippet;
    public final float markerAlpha;

    public SetMarkerDetailsAction(CustomPlaceMapMarker markerHolder, String markerTitle,
                                    String markerSnippet, LatLng position, float alpha, UserLocation location, UserLocation.Place place) {
        // Arity 1: invoke receives the icon as its only argument.
        super(1);

        this.markerHolder = markerHolder;
        this.markerTitle = markerTitle;
        this.markerSnippet = markerSnippet;
        this.markerPosition = position;
        this.markerAlpha = alpha;
        this.userLocation = location;
        this.place = place;
    }

    @Override
    public Object invoke(Object icon) {
        // The argument must be a BitmapDescriptor; anything else fails with a ClassCastException before
        // any marker field changes.
        BitmapDescriptor descriptor = (BitmapDescriptor) icon;

        Marker marker = markerHolder.marker;
        marker.setTitle(markerTitle);
        marker.setSnippet(markerSnippet);
        marker.setPosition(markerPosition);
        marker.setAlpha(markerAlpha);
        marker.setIcon(descriptor);

        // Tap handling reads userLocation and place from the holder rather than from the marker,
        // so the holder must be updated along with the marker.
        markerHolder.userLocation = userLocation;
        markerHolder.place = place;

        // Reopen a shown info window so it displays the new details
        if (marker.isInfoWindowShown()) {
            // Hiding and then showing again makes the map redraw the info window, which it renders
            // as a static image.
            marker.hideInfoWindow();
            marker.showInfoWindow();
        }

        return Unit.INSTANCE;
    }
}
