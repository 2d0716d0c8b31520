/*
 * Scroll listener that marks the fragment's view model active only while the list rests at its
 * top, and runs a held-back subscribe at that point.
 */
package locationhistory

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LocationHistoryScrollListener(private val fragment: LocationHistoryFragment): RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val viewModel = fragment.viewModel
        // Both conditions are needed, so dragging or flinging while item 0 is visible still counts
        // as inactive.
        viewModel.isActive = layoutManager.findFirstVisibleItemPosition() == 0 && newState == RecyclerView.SCROLL_STATE_IDLE
        if (viewModel.isActive && viewModel.pendingReload) viewModel.subscribe()
    }

}
