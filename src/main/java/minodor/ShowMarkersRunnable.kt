package minodor

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import mapmarkers.MinoDorMarkerModel

/**
 * Replaces the saved places shown on the zone dialog's map (on the main thread): the earlier
 * ones come off, the given ones go on.
 */
class ShowMarkersRunnable(
    private val fragment: MinoDorDialogFragment,
    private val markerModels: List<MinoDorMarkerModel>
) : Runnable {

    override fun run() {
        // The old markers come off before the map check, so they are cleared even when there is no
        // map.
        fragment.pinMarkers.forEach { it.remove() }
        fragment.pinMarkers.clear()
        val map = fragment.googleMap ?: return
        markerModels.forEach { markerModel ->
            val options = MarkerOptions()
                .title(markerModel.title)
                .snippet(markerModel.snippet)
                .position(LatLng(markerModel.lat, markerModel.lng))
            markerModel.icon?.let { options.icon(it) }
            // Only markers actually added are kept, so the next run removes exactly these.
            map.addMarker(options)?.let { fragment.pinMarkers.add(it) }
        }
    }
}
