/*
 * Observes two LiveData streams for MinoDorDialogFragment, with the action number picking which: 0
 * receives a list of marker models and redraws markers in a background coroutine, and any other
 * number receives a Boolean request to move the camera. The camera request is a one-shot flag:
 * callers such as LocationEventFormListener set it to true, and it is cleared here before the move
 * so each request acts once.
 */
package minodor;

import androidx.lifecycle.Observer;

import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class LocationEventObserver implements Observer {

    public final MinoDorDialogFragment fragment;
    public final int action;

    public LocationEventObserver(MinoDorDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (action) {

            case 0:

                MinoDorDialogFragment markersFragment = this.fragment;
                // The value is cast unchecked to a raw List and handed on as is, so its element
                // type is whatever the observed LiveData holds.
                List markerModels = (List) value;
                Intrinsics.checkNotNullParameter(markersFragment, "this$0");
                // Marker updates run in a coroutine on the Dispatchers.Default dispatcher rather than inside
                // the observer.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateMarkersCoroutine(markersFragment, markerModels));
                return;

            default:

                MinoDorDialogFragment cameraFragment = this.fragment;
                Boolean shouldMove = (Boolean) value;
                Intrinsics.checkNotNullParameter(cameraFragment, "this$0");
                // A null value throws NullPointerException here; false does nothing.
                Intrinsics.checkNotNullExpressionValue(shouldMove, "it");
                if (shouldMove) {
                    LocationEventViewModel viewModel = cameraFragment.viewModel;
                    if (viewModel != null) {
                        // setValue on the main thread delivers false to this observer at once,
                        // which then returns without work, and keeps the request from firing again
                        // when LiveData re-delivers its last value to a re-attached observer.
                        viewModel.moveCameraLive.setValue(Boolean.FALSE);
                        GoogleMap googleMap = cameraFragment.googleMap;
                        // If the map is not ready, the flag is still cleared and no move happens.
                        if (googleMap != null) {
                            LocationEventViewModel cameraSource = cameraFragment.viewModel;
                            if (cameraSource != null) {
                                LatLng latLng = new LatLng(cameraSource.cameraLatitude, cameraSource.cameraLongitude);
                                LocationEventViewModel zoomSource = cameraFragment.viewModel;
                                if (zoomSource == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                                // moveCamera jumps without animation, centring the stored camera
                                // latitude and longitude at the stored zoom.
                                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomSource.cameraZoom));
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
                return;


        }

    }
}
