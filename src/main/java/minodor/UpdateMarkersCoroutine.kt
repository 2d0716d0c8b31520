package minodor

import android.app.Activity
import mapmarkers.MinoDorMarkerModel

internal fun MinoDorDialogFragment.updateMarkers(markerModels: List<MinoDorMarkerModel>) {
	// Existing markers are removed before the new ones are posted. The markers list itself is not
	// cleared here.
	markers.forEach { marker -> marker.remove() }
	markerModels.forEach { markerModel ->
		(context as Activity).runOnUiThread(TrackerRunnable(this, markerModel))
	}
}
