package minodor

import android.widget.SeekBar

/**
 * The radius seek bar: the zone's circle on the map and the radius to save follow the bar.
 */
class ZoneRadiusChangeListener(private val fragment: MinoDorDialogFragment) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Taken in metres whether the user or code moved the bar, so the circle and the saved
        // radius always match it.
        fragment.zoneCircle?.radius = progress.toDouble()
        fragment.viewModel.zoneRadius = progress
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}
