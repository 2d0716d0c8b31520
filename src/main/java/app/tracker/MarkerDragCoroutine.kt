/*
 * Saves a dragged place marker's new coordinates, keeping the place's id, name and icon under the
 * current tracker id.
 */
package app.tracker

import com.google.android.gms.maps.model.LatLng
import mapmarkers.CustomPlaceMapMarker

suspend fun markerDragged(marker: CustomPlaceMapMarker, viewModel: TrackerViewModel, latLng: LatLng) {
    val place = marker.place
    val tracker = viewModel.currentTracker

    viewModel.databaseRepo.addOrUpdatePlace(place.id, place.name, tracker.id, latLng.latitude, latLng.longitude, place.icon, null, null)
}
