/*
 * Decides what a marker tap on the tracker map selects and what the marker's info window says. It
 * first refreshes the user's last known location. It then checks the tapped marker against the
 * search marker, the member markers and the place pins, in that order, and updates the view
 * model's selection and delete flags. Every path ends by posting true to menuChangedLive.
 */
package app.tracker;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Objects;

import valnotia.studios.papanam.ui.tracker.tracker.TrackerActivity;

import app.util2.LocationUtils;

import mapmarkers.CustomMapMarker;
import mapmarkers.CustomPlaceMapMarker;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public final class MarkerClickListener implements GoogleMap.OnMarkerClickListener {

    public final TrackerActivity activity;

    public MarkerClickListener(TrackerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        TrackerActivity trackerActivity = this.activity;

        TrackerViewModel trackerViewModel = trackerActivity.viewModel;
        // The location is refreshed before any branch so the distance text below uses a fresh fix;
        // it can be null.
        trackerViewModel.lastLocation = LocationUtils.getBestLastLocation(trackerActivity);
        trackerViewModel = trackerActivity.viewModel;

        Iterable<CustomMapMarker> markers = trackerViewModel.markers;
        ArrayList<CustomMapMarker> matchedMarkers = new ArrayList<>();

        // Member markers match by equality of their underlying Google marker. More than one entry
        // can match, and each match has its snippet refreshed below.
        for (CustomMapMarker customMarker : markers) {
            if (Objects.equals(customMarker.marker, marker)) {
                matchedMarkers.add(customMarker);
            }
        }

        // The search marker is checked before the member and place markers.
        if (Objects.equals(trackerViewModel.searchMarker, marker)) {

            Location location = trackerViewModel.lastLocation;
            String snippet = "";
            if (location != null) {
                LatLng markerLatLng = marker.getPosition();
                // Without a last location the snippet stays empty; with one, the formatted
                // distance is followed by " away".
                snippet = String.format("%s away", trackerViewModel.formatDistanceKm(location.getLatitude(), markerLatLng.latitude, location.getLongitude(), markerLatLng.longitude));
            }

            marker.setSnippet(snippet);
            marker.showInfoWindow();

            trackerViewModel.isSearchMarkerSelected = true;
            trackerViewModel.canDeleteSelected = true;
        } else {
            boolean hasMatches = !matchedMarkers.isEmpty();
            trackerViewModel.isSearchMarkerSelected = false;
            if (hasMatches) {
                for (CustomMapMarker customMarker : matchedMarkers) {
                    trackerViewModel.updateMarkerSnippet(customMarker.marker, customMarker.userLocation);
                }

                // A member tap cannot be deleted, and it clears any previously selected pin and
                // its owner.
                trackerViewModel.canDeleteSelected = false;
                trackerViewModel.selectedMarker = null;
                trackerViewModel.selectedPinOwner = null;
            } else {
                Iterable<CustomPlaceMapMarker> customMarkers = trackerViewModel.pinMarkers;
                ArrayList<CustomPlaceMapMarker> matchedPlaceMarkers = new ArrayList<>();

                for (CustomPlaceMapMarker placeMarker : customMarkers) {
                    if (Objects.equals(placeMarker.marker, marker)) {
                        matchedPlaceMarkers.add(placeMarker);
                    }
                }

                // Only the first place marker sharing the tapped Google marker is used. This path
                // expects the marker to be a pin once the search and member checks have failed.
                CustomPlaceMapMarker customMarker = matchedPlaceMarkers.get(0);
                trackerViewModel.selectedMarker = customMarker;
                trackerViewModel.selectedPinOwner = customMarker.userLocation.id;

                // The pin can be deleted when the current user owns the tracker or placed this marker
                if (Objects.equals(trackerViewModel.currentUserId, trackerViewModel.getCurrentTracker().owner)
                        || Objects.equals(trackerViewModel.currentUserId, customMarker.userLocation.id)) {
                    trackerViewModel.canDeleteSelected = true;
                }

                String detailedDistance = trackerViewModel.formatDistance(customMarker.place);
                // The snippet names the pin's creator and gives its distance, in the form "by
                // <name>, <distance>".
                marker.setSnippet("by " + customMarker.userLocation.name + ", " + detailedDistance);
                marker.showInfoWindow();
            }
        }

        trackerViewModel.menuChangedLive.postValue(Boolean.TRUE);
        // Returning true consumes the tap, so the map skips its default camera move and info
        // window. That is why the search and pin branches open the info window themselves.
        return true;
    }
}
