package app.tracker;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import d3.v0_2;
import location.LocationUtils;
import mapmarkers.CustomMapMarker;
import mapmarkers.CustomMapMarkerOptions;
import mapmarkers.CustomPlaceMapMarker;
import mapmarkers.CustomPlaceMapMarkerOption;
import app.model.UserLocation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Coroutine body that syncs map markers, place markers and the current user's state with one list
 * of user locations.
 */
@g9.e_2(c = "valnotia.studios.papanam.ui.tracker.tracker.TrackerActivityViewModel$listenToTrackerUpdates$1$1", f = "TrackerActivityViewModel.kt", l = {}, m = "invokeSuspend")
public final class ListenToTrackerUpdates extends g9.h_2 implements l9.p_2 {

    public final TrackerActivityViewModel viewModel;

    public final l9.l<String, b9.j_2> logEvent;

    public final List<UserLocation> locations;

    public ListenToTrackerUpdates(TrackerActivityViewModel trackerViewModel, l9.l<? super String, b9.j_2> logEvent, List<UserLocation> locations, e9.d_2<? super ListenToTrackerUpdates> continuation) {
        super(2, (e9.d_2) continuation);
        this.viewModel = trackerViewModel;
        this.logEvent = (l9.l<String, b9.j_2>) logEvent;
        this.locations = locations;
    }

    @Override // g9.h_2
    public final e9.d_2<b9.j_2> q(Object obj, e9.d_2<?> continuation) {
        return (e9.d_2<b9.j_2>) (e9.d_2) new ListenToTrackerUpdates(this.viewModel, this.logEvent, this.locations, (e9.d_2) continuation);
    }

    @Override // g9.h_2
    public final Object s(Object result) {
        f6.n_2.I(result);
        // The inactivity flag is cleared before logging, so the "owner came back" event fires once
        // per inactivity period.
        if (v0_2.b(this.viewModel.messageLive.d(), Boolean.TRUE)) {
            this.viewModel.messageLive.j(Boolean.FALSE);
            this.logEvent.M("owner_come_back_after_inactivity");
        }
        TrackerActivityViewModel trackerViewModel = this.viewModel;
        List<UserLocation> userLocations = this.locations;
        ArrayList removedMarkers = new ArrayList();
        ArrayList<CustomMapMarkerOptions> newMarkerOptions = new ArrayList<>();
        ArrayList newPlaceMarkerOptions = new ArrayList();
        for (UserLocation userLocation : userLocations) {
            LatLng position = new LatLng(userLocation.lat, userLocation.lng);
            Object[] titleArgs = new Object[2];
            // The current user's marker is titled with roomKey, or "" while it is null; other
            // users are titled with their own name.
            if (v0_2.b(userLocation.id, trackerViewModel.currentUserId)) {
                String roomKey = trackerViewModel.roomKey;
                titleArgs[0] = roomKey == null ? "" : roomKey;
            } else {
                titleArgs[0] = userLocation.name;
            }
            double latitude = userLocation.lat;
            double longitude = userLocation.lng;
            Object[] coordinateArgs = {Double.valueOf(latitude), Double.valueOf(longitude)};
            // Coordinates are rounded to three decimals, so 51.50735, -0.12776 becomes "(51.507,
            // -0.128)" and the title reads like "Ann (51.507, -0.128)".
            String coordinates = String.format("(%.3f, %.3f)", Arrays.copyOf(coordinateArgs, coordinateArgs.length));
            v0_2.e(coordinates, "format(format, *args)");
            titleArgs[1] = coordinates;
            String title = String.format("%s %s", Arrays.copyOf(titleArgs, titleArgs.length));
            v0_2.e(title, "format(format, *args)");
            Iterable<CustomMapMarker> markers = trackerViewModel.markers;
            ArrayList matchingMarkers = new ArrayList();
            for (CustomMapMarker marker : markers) {
                if (v0_2.b(marker.userLocation.id, userLocation.id)) {
                    matchingMarkers.add(marker);
                }
            }
            // Users who do not share their location are drawn half transparent.
            float alpha = userLocation.shareLocation ? 1.0f : 0.5f;
            CustomMapMarkerOptions markerOptions;
            // A user with no marker yet gets options to create one later; an existing marker is
            // moved and retitled in place, so markerOptions stays null for it.
            if (matchingMarkers.isEmpty()) {
                e4.e_2 options = new e4.e_2();
                options.q = position;
                options.r = title;
                options.C = alpha;
                options.t = g4.e0_2.j(userLocation.hue);
                markerOptions = new CustomMapMarkerOptions(userLocation, options);
            } else {
                // Only the first matching marker is updated; any duplicates for the same user id
                // stay as they are.
                e4.d_2 mapMarker = ((CustomMapMarker) matchingMarkers.get(0)).marker;
                CustomMapMarker existingMarker = (CustomMapMarker) matchingMarkers.get(0);
                Objects.requireNonNull(existingMarker);
                existingMarker.userLocation = userLocation;
                mapMarker.e(position);
                mapMarker.g(title);
                try {
                    mapMarker.a.u0(alpha);
                } catch (RemoteException e) {
                    throw new u3.u0(e);
                }
                // Every updated marker is published to selectedLive, so an observer can refresh a
                // selected info window.
                trackerViewModel.selectedLive.l(new b9.d_2<>(mapMarker, userLocation));
                // The snippet is refreshed only when the marker's info window is open.
                if (mapMarker.b()) {
                    trackerViewModel.updateMarkerSnippet(mapMarker, userLocation);
                }
                markerOptions = null;
            }
            ArrayList placeMarkerOptions = new ArrayList();
            for (UserLocation.Place place : userLocation.places) {
                Iterable<CustomPlaceMapMarker> placeMarkers = trackerViewModel.trackerMarkers;
                ArrayList matchingPlaceMarkers = new ArrayList();
                for (CustomPlaceMapMarker placeMarker : placeMarkers) {
                    if (v0_2.b(placeMarker.place.id, place.id)) {
                        matchingPlaceMarkers.add(placeMarker);
                    }
                }
                double placeLatitude = place.lat;
                double placeLongitude = place.lng;
                String placeName = place.name;
                Object[] placeCoordinateArgs = {Double.valueOf(placeLatitude), Double.valueOf(placeLongitude)};
                String placeCoordinates = String.format("(%.3f, %.3f)", Arrays.copyOf(placeCoordinateArgs, placeCoordinateArgs.length));
                v0_2.e(placeCoordinates, "format(format, *args)");
                String markerTitle = placeName + " " + placeCoordinates;
                String markerSnippet = "by " + userLocation.name + ", " + trackerViewModel.formatDistance(place);
                LatLng placePosition = new LatLng(placeLatitude, placeLongitude);
                // Place markers use 0.9 alpha rather than 1.0 when shared, so they stay a little
                // lighter than user markers.
                float placeAlpha = userLocation.shareLocation ? 0.9f : 0.5f;
                if (matchingPlaceMarkers.isEmpty()) {
                    e4.e_2 options = new e4.e_2();
                    options.r = markerTitle;
                    options.s = markerSnippet;
                    options.q = placePosition;
                    // Only the current user's own place markers are made draggable.
                    options.w = v0_2.b(userLocation.id, trackerViewModel.currentUserId);
                    options.C = placeAlpha;
                    placeMarkerOptions.add(new CustomPlaceMapMarkerOption(userLocation, place, options));
                } else {
                    for (CustomPlaceMapMarker placeMarker : (ArrayList<CustomPlaceMapMarker>) matchingPlaceMarkers) {
                        PlaceMarkerUpdater updater = new PlaceMarkerUpdater(
                                placeMarker,
                                markerTitle,
                                markerSnippet,
                                placePosition,
                                placeAlpha,
                                userLocation,
                                place);
                        // Existing place markers are updated through mapLive, so icon creation and
                        // the update run where the map is observed.
                        trackerViewModel.mapLive.l(new b9.g_2<>(LocationUtils.placeIcon(place.icon), LocationUtils.markerHue(userLocation.hue), updater));
                    }
                }
            }
            ArrayList removedPlaceMarkers = new ArrayList();
            Iterable<CustomPlaceMapMarker> trackerMarkers = trackerViewModel.trackerMarkers;
            ArrayList userPlaceMarkers = new ArrayList();
            for (CustomPlaceMapMarker placeMarker : trackerMarkers) {
                if (v0_2.b(placeMarker.userLocation.id, userLocation.id)) {
                    userPlaceMarkers.add(placeMarker);
                }
            }
            // Removes this user's place markers whose place is no longer in the user's places
            // list.
            for (CustomPlaceMapMarker placeMarker : (ArrayList<CustomPlaceMapMarker>) userPlaceMarkers) {
                ArrayList remainingPlaces = new ArrayList();
                for (UserLocation.Place place : userLocation.places) {
                    if (v0_2.b(place.id, placeMarker.place.id)) {
                        remainingPlaces.add(place);
                    }
                }
                if (remainingPlaces.isEmpty()) {
                    placeMarker.marker.c();
                    removedPlaceMarkers.add(placeMarker);
                }
            }
            trackerViewModel.trackerMarkers.removeAll(removedPlaceMarkers);
            newPlaceMarkerOptions.addAll(placeMarkerOptions);
            if (markerOptions != null) {
                newMarkerOptions.add(markerOptions);
            }
        }
        // Markers whose user is missing from this update are removed from the map here and dropped
        // from the list below.
        for (CustomMapMarker marker : trackerViewModel.markers) {
            ArrayList matchingLocations = new ArrayList();
            for (UserLocation userLocation : userLocations) {
                if (v0_2.b(userLocation.id, marker.userLocation.id)) {
                    matchingLocations.add(userLocation);
                }
            }
            if (matchingLocations.isEmpty()) {
                marker.marker.c();
                removedMarkers.add(marker);
            }
        }
        ArrayList orphanPlaceMarkers = new ArrayList();
        // Place markers whose user is missing from the update are removed too, in addition to the
        // per-place check above.
        for (CustomPlaceMapMarker placeMarker : trackerViewModel.trackerMarkers) {
            ArrayList matchingLocations = new ArrayList();
            for (UserLocation userLocation : userLocations) {
                if (v0_2.b(userLocation.id, placeMarker.userLocation.id)) {
                    matchingLocations.add(userLocation);
                }
            }
            if (matchingLocations.isEmpty()) {
                placeMarker.marker.c();
                orphanPlaceMarkers.add(placeMarker);
            }
        }
        trackerViewModel.markers.removeAll(removedMarkers);
        trackerViewModel.trackerItems.j(newMarkerOptions);
        trackerViewModel.markerListLive.j(newPlaceMarkerOptions);
        trackerViewModel.trackerMarkers.removeAll(orphanPlaceMarkers);
        // When no new user markers are needed, the marker list is rebuilt at once, since nothing
        // will be added to the map later.
        if (newMarkerOptions.isEmpty()) {
            trackerViewModel.buildMarkerList();
        }
        TrackerActivityViewModel premiumViewModel = this.viewModel;
        List<UserLocation> premiumLocations = this.locations;
        // Without premium only the first saved place of the current user is kept.
        if (!premiumViewModel.prefsRepo.isPremium()) {
            if (!premiumViewModel.getCurrentTracker().isPremium) {
                ArrayList ownLocations = new ArrayList();
                for (UserLocation userLocation : premiumLocations) {
                    if (v0_2.b(userLocation.id, premiumViewModel.currentUserId)) {
                        ownLocations.add(userLocation);
                    }
                }
                for (UserLocation ownLocation : (ArrayList<UserLocation>) ownLocations) {
                    List<UserLocation.Place> places = ownLocation.places;
                    if (places.size() > 1) {
                        // The range 0..1 is inclusive, so keptPlaces holds the first two places;
                        // every other place of the current user is deleted when neither the user
                        // nor the tracker is premium.
                        q9.e_2 indices = f6.n_2.K(0, 1);
                        v0_2.g(indices, "indices");
                        List keptPlaces = indices.isEmpty() ? c9.l.q : c9.j_2.J(places.subList(indices.d().intValue(), indices.h().intValue() + 1));
                        for (UserLocation.Place place : places) {
                            if (!keptPlaces.contains(place)) {
                                f6.n_2.v(premiumViewModel.viewModelScope, null, 0, new DeleteMyPinsCoroutine(premiumViewModel, place, null), 3, null);
                            }
                        }
                    }
                }
            }
        }
        List<UserLocation> currentLocations = this.locations;
        TrackerActivityViewModel currentViewModel = this.viewModel;
        ArrayList currentUserLocations = new ArrayList();
        for (UserLocation userLocation : currentLocations) {
            if (v0_2.b(userLocation.id, currentViewModel.currentUserId)) {
                currentUserLocations.add(userLocation);
            }
        }
        // If the current user is missing from the update, sharing is reported as on and
        // availability is signalled.
        if (currentUserLocations.isEmpty()) {
            TrackerActivityViewModel missingViewModel = this.viewModel;
            Boolean missing = Boolean.TRUE;
            missingViewModel.cachedFlag = missing;
            missingViewModel.summaryLive.j(missing);
            this.viewModel.isAvailableLive.j(missing);
        } else {
            UserLocation currentUserLocation = (UserLocation) currentUserLocations.get(0);
            TrackerActivityViewModel updatedViewModel = this.viewModel;
            boolean shareLocation = currentUserLocation.shareLocation;
            String previousName = updatedViewModel.roomKey;
            updatedViewModel.roomKey = currentUserLocation.name;
            // The sharing state is pushed only when it differs from the cached value, which avoids
            // repeated updates; a null cache always counts as a change.
            if (!v0_2.b(Boolean.valueOf(shareLocation), updatedViewModel.cachedFlag)) {
                updatedViewModel.cachedFlag = Boolean.valueOf(shareLocation);
                updatedViewModel.isAvailableLive.j(Boolean.TRUE);
                updatedViewModel.summaryLive.j(Boolean.valueOf(shareLocation));
            }
            // A first update with an empty name raises flagLive; it does not count as a name
            // change.
            if (previousName == null && currentUserLocation.name.length() == 0) {
                updatedViewModel.flagLive.j(Boolean.TRUE);
            } else if (!v0_2.b(previousName, currentUserLocation.name)) {
                updatedViewModel.roomKey = currentUserLocation.name;
                updatedViewModel.isAvailableLive.j(Boolean.TRUE);
            }
            if (!v0_2.b(currentUserLocation.photoString, updatedViewModel.titleLive.d())) {
                updatedViewModel.titleLive.j(currentUserLocation.photoString);
            }
        }
        // The maps are keyed by user id; a duplicate id keeps the last entry's values.
        Map<String, String> publicKeys = new LinkedHashMap<>();
        Map<String, String> names = new LinkedHashMap<>();
        for (UserLocation userLocation : this.locations) {
            publicKeys.put(userLocation.id, userLocation.publicKey);
            names.put(userLocation.id, userLocation.name);
        }
        this.viewModel.extrasLive.j(publicKeys);
        this.viewModel.isRefreshingLive.j(Boolean.TRUE);
        this.viewModel.labelsLive.j(names);
        return b9.j_2.a;
    }

    @Override // l9.p_2
    public Object G(Object scope, Object continuation) {
        ListenToTrackerUpdates updates = new ListenToTrackerUpdates(this.viewModel, this.logEvent, this.locations, (e9.d_2) continuation);
        b9.j_2 unit = b9.j_2.a;
        updates.s(unit);
        return unit;
    }
}
