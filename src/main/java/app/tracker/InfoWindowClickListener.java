/*
 * Listens for taps on marker info windows on the tracker map and turns the tapped marker's
 * position into text.
 */
package app.tracker;

import com.google.android.gms.maps.model.LatLng;

import valnotia.studios.papanam.ui.tracker.tracker.TrackerActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Passes the coordinates of the clicked info window's marker to the view model
 */
public final class InfoWindowClickListener implements GoogleMap.OnInfoWindowClickListener {

    public final TrackerActivity activity;

    public InfoWindowClickListener(TrackerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInfoWindowClick(Marker marker) {
        TrackerActivity trackerActivity = this.activity;
        LatLng position = marker.getPosition();
        TrackerViewModel trackerViewModel = trackerActivity.viewModel;
        // The coordinates are joined with a comma and a space using Java's default double
        // formatting, with no rounding, so a marker at 48.85, 2.35 yields "48.85, 2.35".
        trackerViewModel.copyText(position.latitude + ", " + position.longitude);
    }
}
