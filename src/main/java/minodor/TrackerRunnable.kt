package minodor

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import mapmarkers.MinoDorMarkerModel

/**
 * Puts one member's marker on the zone dialog's map (on the main thread) and keeps it in the
 * dialog's memberMarkers, so the next update can take it off again.
 */
class TrackerRunnable(
    private val fragment: MinoDorDialogFragment,
    private val markerModel: MinoDorMarkerModel
) : Runnable {

    override fun run() {
        // Without a map nothing is added or kept, so memberMarkers holds only markers on the map.
        val map = fragment.googleMap ?: return
        val options = MarkerOptions()
            .title(markerModel.title)
            .snippet(markerModel.snippet)
            .position(LatLng(markerModel.lat, markerModel.lng))
        // A model without an icon gets the default marker.
        markerModel.icon?.let { options.icon(it) }
        map.addMarker(options)?.let { fragment.memberMarkers.add(it) }
    }
}
