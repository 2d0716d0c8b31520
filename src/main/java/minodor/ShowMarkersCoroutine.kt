package minodor

import android.app.Activity
import mapmarkers.MinoDorMarkerModel

/**
 * Marker work is posted to the UI thread, because map objects must be changed there.
 */
internal fun MinoDorDialogFragment.showMarkers(markerModels: List<MinoDorMarkerModel>) {
	(context as Activity).runOnUiThread(ShowMarkersRunnable(this, markerModels))
}
