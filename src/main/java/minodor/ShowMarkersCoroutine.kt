package minodor

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import mapmarkers.MinoDorMarkerModel

/**
 * Marker work is posted to the UI thread, because map objects must be changed there.
 */
internal fun MinoDorDialogFragment.showMarkers(markerModels: List<MinoDorMarkerModel>?) {
	// No list yet (or one already taken by the room screen): the markers shown stay as they are.
	if (markerModels == null) return
	(context as Activity).runOnUiThread(ShowMarkersRunnable(this, markerModels))
}

/** showMarkers as a block to launch, for the observers that start it in a coroutine. */
class ShowMarkersCoroutine(
	private val fragment: MinoDorDialogFragment,
	private val markerModels: List<MinoDorMarkerModel>?
) : suspend (CoroutineScope) -> Unit {
	
	override suspend fun invoke(scope: CoroutineScope) = fragment.showMarkers(markerModels)
}
