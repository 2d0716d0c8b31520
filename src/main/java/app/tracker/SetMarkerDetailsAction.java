package app.tracker;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import functions.Function1;

import kotlinbase.Unit;

import lambdas.Lambda;

import auth.service.WrappedRemoteException;

import mapmarkers.CustomPlaceMapMarker;

import mapobjects.MapMarker;
import mapobjects.MarkerIcon;

import app.model.UserLocation;

public final class SetMarkerDetailsAction extends Lambda implements Function1 {

    public final LatLng markerPosition;
    public final CustomPlaceMapMarker markerHolder;
    public final UserLocation pendingState;
    public final UserLocation.Place pendingStatus;
    public final String markerTitle;
    public final String markerSnippet;
    public final float markerAlpha;

    public SetMarkerDetailsAction(CustomPlaceMapMarker markerHolder, String markerTitle,
                                    String markerSnippet, LatLng position, float alpha, UserLocation location, UserLocation.Place status) {
        // The arity of 1 matches the single marker icon argument taken by invoke.
        super(1);

        this.markerHolder = markerHolder;
        this.markerTitle = markerTitle;
        this.markerSnippet = markerSnippet;
        this.markerPosition = position;
        this.markerAlpha = alpha;
        this.pendingState = location;
        this.pendingStatus = status;
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be a MarkerIcon; anything else fails with a ClassCastException before
        // any marker field changes.
        MarkerIcon descriptor = (MarkerIcon) o;

        MapMarker marker = markerHolder.marker;
        marker.setTitle(markerTitle);
        marker.setSnippet(markerSnippet);
        marker.setPosition(markerPosition);
        try {
            // Alpha is set through the delegate, so a remote failure is rethrown unchecked and the
            // icon and holder fields after it stay unchanged.
            marker.delegate.setAlpha(markerAlpha);
        } catch (RemoteException e) {
            throw new WrappedRemoteException(e);
        }
        marker.setIcon(descriptor);

        // The holder's location and place are updated only after every marker call succeeded, so a
        // failure leaves the old values in place.
        markerHolder.userLocation = pendingState;
        markerHolder.place = pendingStatus;

        // Reopen a shown info window so it displays the new details
        if (marker.isInfoWindowShown()) {
            try {
                // Hiding and showing again is the only way here to redraw an open info window with
                // the new title and snippet.
                marker.delegate.hideInfoWindow();
            } catch (RemoteException e) {
                throw new WrappedRemoteException(e);
            }
            marker.showInfoWindow();
        }

        return Unit.INSTANCE;
    }
}
