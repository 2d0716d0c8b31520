/*
 * Records where the map camera came to rest, so the tracker view model keeps the last viewed area.
 * Each time the camera goes idle, it reads the map's camera position. It copies the position's
 * target into defaultLocation and its zoom into zoomLevel.
 */
package app.tracker;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import valnotia.studios.papanam.ui.tracker.tracker.TrackerActivity;

import com.google.android.gms.maps.GoogleMap;

public final class CameraIdleListener implements GoogleMap.OnCameraIdleListener {

    public final GoogleMap map;
    public final TrackerActivity activity;

    public CameraIdleListener(GoogleMap map, TrackerActivity activity) {
        this.map = map;
        this.activity = activity;
    }

    @Override
    public final void onCameraIdle() {
        CameraPosition cameraPosition;
        GoogleMap googleMap = this.map;
        TrackerActivity trackerActivity = this.activity;

        cameraPosition = googleMap.getCameraPosition();

        TrackerViewModel trackerViewModel = trackerActivity.viewModel;
        LatLng target = cameraPosition.target;
        trackerViewModel.defaultLocation = target;

        // The view model is read again from the activity, so both values go to whichever view
        // model the activity holds at this point.
        trackerViewModel = trackerActivity.viewModel;
        trackerViewModel.zoomLevel = cameraPosition.zoom;
    }
}
