package app.tracker;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import kotlin.jvm.internal.Intrinsics;
import app.util2.LocationUtils;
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

import kotlin.ResultKt;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Coroutine body that syncs map markers, place markers and the current user's state with one list
 * of user locations.
 */
@DebugMetadata(c = "valnotia.studios.papanam.ui.tracker.tracker.TrackerActivityViewModel$listenToTrackerUpdates$1$1", f = "TrackerActivityViewModel.kt", l = {}, m = "invokeSuspend")
public final class ListenToTrackerUpdates extends SuspendLambda implements Function2<Object, Object, Object> {

    public final TrackerViewModel viewModel;

    public final Function1<String, Unit> logEvent;

    public final List<UserLocation> locations;

    public ListenToTrackerUpdates(TrackerViewModel trackerViewModel, Function1<? super String, Unit> logEvent, List<UserLocation> locations, Continuation<? super ListenToTrackerUpdates> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = trackerViewModel;
        this.logEvent = (Function1<String, Unit>) logEvent;
        this.locations = locations;
    }

    @Override // g9.h_2
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ListenToTrackerUpdates(this.viewModel, this.logEvent, this.locations, (Continuation) continuation);
    }

    @Override // g9.h_2
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The inactivity flag is cleared before logging, so the "owner came back" event fires once
        // per inactivity period.
        if (Intrinsics.areEqual(this.viewModel.messageLive.getValue(), Boolean.TRUE)) {
            this.viewModel.messageLive.postValue(Boolean.FALSE);
            this.logEvent.invoke("owner_come_back_after_inactivity");
        }
        TrackerViewModel trackerViewModel = this.viewModel;
        List<UserLocation> userLocations = this.locations;
        ArrayList removedMarkers = new ArrayList();
        ArrayList<CustomMapMarkerOptions> newMarkerOptions = new ArrayList<>();
        ArrayList newPlaceMarkerOptions = new ArrayList();
        for (UserLocation userLocation : userLocations) {
            LatLng position = new LatLng(userLocation.lat, userLocation.lng);
            Object[] titleArgs = new Object[2];
            // The current user's marker is titled with roomKey, or "" while it is null; other
            // users are titled with their own name.
            if (Intrinsics.areEqual(userLocation.id, trackerViewModel.currentUserId)) {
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
            Intrinsics.checkNotNullExpressionValue(coordinates, "format(format, *args)");
            titleArgs[1] = coordinates;
            String title = String.format("%s %s", Arrays.copyOf(titleArgs, titleArgs.length));
            Intrinsics.checkNotNullExpressionValue(title, "format(format, *args)");
            Iterable<CustomMapMarker> markers = trackerViewModel.markers;
            ArrayList matchingMarkers = new ArrayList();
            for (CustomMapMarker marker : markers) {
                if (Intrinsics.areEqual(marker.userLocation.id, userLocation.id)) {
                    matchingMarkers.add(marker);
                }
            }
            // Users who do not share their location are drawn half transparent.
            float alpha = userLocation.shareLocation ? 1.0f : 0.5f;
            CustomMapMarkerOptions markerOptions;
            // A user with no marker yet gets options to create one later; an existing marker is
            // moved and retitled in place, so markerOptions stays null for it.
            if (matchingMarkers.isEmpty()) {
                MarkerOptions options = new MarkerOptions();
                options.position(position);
                options.title(title);
                options.alpha(alpha);
                options.icon(BitmapDescriptorFactory.defaultMarker(userLocation.hue));
                markerOptions = new CustomMapMarkerOptions(userLocation, options);
            } else {
                // Only the first matching marker is updated; any duplicates for the same user id
                // stay as they are.
                Marker mapMarker = ((CustomMapMarker) matchingMarkers.get(0)).marker;
                CustomMapMarker existingMarker = (CustomMapMarker) matchingMarkers.get(0);
                Objects.requireNonNull(existingMarker);
                existingMarker.userLocation = userLocation;
                mapMarker.setPosition(position);
                mapMarker.setTitle(title);
                mapMarker.setAlpha(alpha);
                // Every updated marker is published to selectedLive, so an observer can refresh a
                // selected info window.
                trackerViewModel.selectedLive.setValue(new kotlin.Pair<>(mapMarker, userLocation));
                // The snippet is refreshed only when the marker's info window is open.
                if (mapMarker.isInfoWindowShown()) {
                    trackerViewModel.updateMarkerSnippet(mapMarker, userLocation);
                }
                markerOptions = null;
            }
            ArrayList placeMarkerOptions = new ArrayList();
            for (UserLocation.Place place : userLocation.places) {
                Iterable<CustomPlaceMapMarker> placeMarkers = trackerViewModel.trackerMarkers;
                ArrayList matchingPlaceMarkers = new ArrayList();
                for (CustomPlaceMapMarker placeMarker : placeMarkers) {
                    if (Intrinsics.areEqual(placeMarker.place.id, place.id)) {
                        matchingPlaceMarkers.add(placeMarker);
                    }
                }
                double placeLatitude = place.lat;
                double placeLongitude = place.lng;
                String placeName = place.name;
                Object[] placeCoordinateArgs = {Double.valueOf(placeLatitude), Double.valueOf(placeLongitude)};
                String placeCoordinates = String.format("(%.3f, %.3f)", Arrays.copyOf(placeCoordinateArgs, placeCoordinateArgs.length));
                Intrinsics.checkNotNullExpressionValue(placeCoordinates, "format(format, *args)");
                String markerTitle = placeName + " " + placeCoordinates;
                String markerSnippet = "by " + userLocation.name + ", " + trackerViewModel.formatDistance(place);
                LatLng placePosition = new LatLng(placeLatitude, placeLongitude);
                // Place markers use 0.9 alpha rather than 1.0 when shared, so they stay a little
                // lighter than user markers.
                float placeAlpha = userLocation.shareLocation ? 0.9f : 0.5f;
                if (matchingPlaceMarkers.isEmpty()) {
                    MarkerOptions options = new MarkerOptions();
                    options.title(markerTitle);
                    options.snippet(markerSnippet);
                    options.position(placePosition);
                    // Only the current user's own place markers are made draggable.
                    options.draggable(Intrinsics.areEqual(userLocation.id, trackerViewModel.currentUserId));
                    options.alpha(placeAlpha);
                    placeMarkerOptions.add(new CustomPlaceMapMarkerOption(userLocation, place, options));
                } else {
                    for (CustomPlaceMapMarker placeMarker : (ArrayList<CustomPlaceMapMarker>) matchingPlaceMarkers) {
                        SetMarkerDetailsAction updater = new SetMarkerDetailsAction(
                                placeMarker,
                                markerTitle,
                                markerSnippet,
                                placePosition,
                                placeAlpha,
                                userLocation,
                                place);
                        // Existing place markers are updated through mapLive, so icon creation and
                        // the update run where the map is observed.
                        trackerViewModel.mapLive.setValue(new Triple<>(LocationUtils.resolvePinIcon(place.icon), LocationUtils.hsvToRgb(userLocation.hue), updater));
                    }
                }
            }
            ArrayList removedPlaceMarkers = new ArrayList();
            Iterable<CustomPlaceMapMarker> trackerMarkers = trackerViewModel.trackerMarkers;
            ArrayList userPlaceMarkers = new ArrayList();
            for (CustomPlaceMapMarker placeMarker : trackerMarkers) {
                if (Intrinsics.areEqual(placeMarker.userLocation.id, userLocation.id)) {
                    userPlaceMarkers.add(placeMarker);
                }
            }
            // Removes this user's place markers whose place is no longer in the user's places
            // list.
            for (CustomPlaceMapMarker placeMarker : (ArrayList<CustomPlaceMapMarker>) userPlaceMarkers) {
                ArrayList remainingPlaces = new ArrayList();
                for (UserLocation.Place place : userLocation.places) {
                    if (Intrinsics.areEqual(place.id, placeMarker.place.id)) {
                        remainingPlaces.add(place);
                    }
                }
                if (remainingPlaces.isEmpty()) {
                    placeMarker.marker.remove();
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
                if (Intrinsics.areEqual(userLocation.id, marker.userLocation.id)) {
                    matchingLocations.add(userLocation);
                }
            }
            if (matchingLocations.isEmpty()) {
                marker.marker.remove();
                removedMarkers.add(marker);
            }
        }
        ArrayList orphanPlaceMarkers = new ArrayList();
        // Place markers whose user is missing from the update are removed too, in addition to the
        // per-place check above.
        for (CustomPlaceMapMarker placeMarker : trackerViewModel.trackerMarkers) {
            ArrayList matchingLocations = new ArrayList();
            for (UserLocation userLocation : userLocations) {
                if (Intrinsics.areEqual(userLocation.id, placeMarker.userLocation.id)) {
                    matchingLocations.add(userLocation);
                }
            }
            if (matchingLocations.isEmpty()) {
                placeMarker.marker.remove();
                orphanPlaceMarkers.add(placeMarker);
            }
        }
        trackerViewModel.markers.removeAll(removedMarkers);
        trackerViewModel.trackerItems.postValue(newMarkerOptions);
        trackerViewModel.markerListLive.postValue(newPlaceMarkerOptions);
        trackerViewModel.trackerMarkers.removeAll(orphanPlaceMarkers);
        // When no new user markers are needed, the marker list is rebuilt at once, since nothing
        // will be added to the map later.
        if (newMarkerOptions.isEmpty()) {
            trackerViewModel.buildMarkerList();
        }
        TrackerViewModel premiumViewModel = this.viewModel;
        List<UserLocation> premiumLocations = this.locations;
        // Without premium only the first saved place of the current user is kept.
        if (!premiumViewModel.prefsRepo.isPremium()) {
            if (!premiumViewModel.getCurrentTracker().isPremium) {
                ArrayList ownLocations = new ArrayList();
                for (UserLocation userLocation : premiumLocations) {
                    if (Intrinsics.areEqual(userLocation.id, premiumViewModel.currentUserId)) {
                        ownLocations.add(userLocation);
                    }
                }
                for (UserLocation ownLocation : (ArrayList<UserLocation>) ownLocations) {
                    List<UserLocation.Place> places = ownLocation.places;
                    if (places.size() > 1) {
                        // The range 0 until 1 holds index 0 only, so keptPlaces holds the first place;
                        // every other place of the current user is deleted when neither the user
                        // nor the tracker is premium.
                        IntRange indices = RangesKt.until(0, 1);
                        Intrinsics.checkNotNullParameter(indices, "indices");
                        List keptPlaces = indices.isEmpty() ? CollectionsKt.emptyList() : CollectionsKt.toList(places.subList(indices.getStart().intValue(), indices.getEndInclusive().intValue() + 1));
                        for (UserLocation.Place place : places) {
                            if (!keptPlaces.contains(place)) {
                                BuildersKt.launch(premiumViewModel.getViewModelScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteMyPinsCoroutine(premiumViewModel, place));
                            }
                        }
                    }
                }
            }
        }
        List<UserLocation> currentLocations = this.locations;
        TrackerViewModel currentViewModel = this.viewModel;
        ArrayList currentUserLocations = new ArrayList();
        for (UserLocation userLocation : currentLocations) {
            if (Intrinsics.areEqual(userLocation.id, currentViewModel.currentUserId)) {
                currentUserLocations.add(userLocation);
            }
        }
        // If the current user is missing from the update, sharing is reported as on and
        // availability is signalled.
        if (currentUserLocations.isEmpty()) {
            TrackerViewModel missingViewModel = this.viewModel;
            Boolean missing = Boolean.TRUE;
            missingViewModel.cachedFlag = missing;
            missingViewModel.summaryLive.postValue(missing);
            this.viewModel.isAvailableLive.postValue(missing);
        } else {
            UserLocation currentUserLocation = (UserLocation) currentUserLocations.get(0);
            TrackerViewModel updatedViewModel = this.viewModel;
            boolean shareLocation = currentUserLocation.shareLocation;
            String previousName = updatedViewModel.roomKey;
            updatedViewModel.roomKey = currentUserLocation.name;
            // The sharing state is pushed only when it differs from the cached value, which avoids
            // repeated updates; a null cache always counts as a change.
            if (!Intrinsics.areEqual(Boolean.valueOf(shareLocation), updatedViewModel.cachedFlag)) {
                updatedViewModel.cachedFlag = Boolean.valueOf(shareLocation);
                updatedViewModel.isAvailableLive.postValue(Boolean.TRUE);
                updatedViewModel.summaryLive.postValue(Boolean.valueOf(shareLocation));
            }
            // A first update with an empty name raises flagLive; it does not count as a name
            // change.
            if (previousName == null && currentUserLocation.name.length() == 0) {
                updatedViewModel.flagLive.postValue(Boolean.TRUE);
            } else if (!Intrinsics.areEqual(previousName, currentUserLocation.name)) {
                updatedViewModel.roomKey = currentUserLocation.name;
                updatedViewModel.isAvailableLive.postValue(Boolean.TRUE);
            }
            if (!Intrinsics.areEqual(currentUserLocation.photoString, updatedViewModel.titleLive.getValue())) {
                updatedViewModel.titleLive.postValue(currentUserLocation.photoString);
            }
        }
        // The maps are keyed by user id; a duplicate id keeps the last entry's values.
        Map<String, String> publicKeys = new LinkedHashMap<>();
        Map<String, String> names = new LinkedHashMap<>();
        for (UserLocation userLocation : this.locations) {
            publicKeys.put(userLocation.id, userLocation.publicKey);
            names.put(userLocation.id, userLocation.name);
        }
        this.viewModel.extrasLive.postValue(publicKeys);
        this.viewModel.isRefreshingLive.postValue(Boolean.TRUE);
        this.viewModel.labelsLive.postValue(names);
        return Unit.INSTANCE;
    }

    @Override // l9.p_2
    public Object invoke(Object scope, Object continuation) {
        ListenToTrackerUpdates updates = new ListenToTrackerUpdates(this.viewModel, this.logEvent, this.locations, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        updates.invokeSuspend(unit);
        return unit;
    }
}
