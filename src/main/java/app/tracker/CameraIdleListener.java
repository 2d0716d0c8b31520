package app.tracker;

import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import valnotia.studios.papanam.ui.tracker.tracker.TrackerActivity;

import auth.service.WrappedRemoteException;

import maps.MapFragment;

public final class CameraIdleListener implements MapFragment.OnCameraIdleListener {

    public final MapFragment map;
    public final TrackerActivity activity;

    public CameraIdleListener(MapFragment map, TrackerActivity activity) {
        this.map = map;
        this.activity = activity;
    }

    @Override
    public final void onCameraIdle() {
        CameraPosition camPosition;
        MapFragment gMap = this.map;
        TrackerActivity trackerActivity = this.activity;
        int flag = TrackerActivity.INITIAL_FLAG;

        try {
            // A remote failure while reading the camera is rethrown unchecked, so neither the
            // location nor the zoom is saved from a failed read.
            camPosition = gMap.delegate.getCameraPosition();
        } catch (RemoteException e) {
            throw new WrappedRemoteException(e);
        }

        TrackerViewModel trackerViewModel = trackerActivity.viewModel;
        LatLng target = camPosition.target;
        // Location and zoom are stored from one camera snapshot so they always describe the same
        // view.
        trackerViewModel.defaultLocation = target;

        trackerViewModel = trackerActivity.viewModel;
        trackerViewModel.zoomLevel = camPosition.r;
    }
}
