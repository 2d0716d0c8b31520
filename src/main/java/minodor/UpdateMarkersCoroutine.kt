package minodor

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import mapmarkers.MinoDorMarkerModel

internal fun MinoDorDialogFragment.updateMarkers(markerModels: List<MinoDorMarkerModel>?) {
	// No list yet (or one already taken by the room screen): the markers shown stay as they are.
	if (markerModels == null) return
	// Existing markers are removed before the new ones are posted. The markers list itself is not
	// cleared here.
	memberMarkers.forEach { marker -> marker.remove() }
	markerModels.forEach { markerModel ->
		(context as Activity).runOnUiThread(TrackerRunnable(this, markerModel))
	}
}

/** updateMarkers as a block to launch, for the observers that start it in a coroutine. */
class UpdateMarkersCoroutine(
	private val fragment: MinoDorDialogFragment,
	private val markerModels: List<MinoDorMarkerModel>?
) : suspend (CoroutineScope) -> Unit {
	
	override suspend fun invoke(scope: CoroutineScope) = fragment.updateMarkers(markerModels)
}
