/*
 * Loads location-history entries under a given path and event key in pages of 10, newest first,
 * restricted to a time window. Each load opens a repo listener and polls every 200 ms for its
 * first answer. It then calls the stop function the repo returned, so no listener outlives a load.
 * A null event key gives an empty page.
 */
package app.datasource.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.datasource.repo.FirebaseDatabaseRepo
import app.model.LocationHistoryEntry
import kotlinx.coroutines.delay

class LocationHistoryPagingSource(
    private val firebaseDatabaseRepo: FirebaseDatabaseRepo,
    private val timestampFrom: Long,
    private val timestampTo: Long,
    private val mainLocationHistoryPath: String,
    private var locationHistoryEventKey: String?
) :
    PagingSource<Long, LocationHistoryEntry>() {
    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, LocationHistoryEntry> {
        var nextKey: Long? = null
        val list = mutableListOf<LocationHistoryEntry>()
        locationHistoryEventKey?.let { locationHistoryEventKey ->
            var success = false
            var stopListening: (() -> Unit)? = null
            try {

                var maxTimestamp = params.key

                // Keys past timestampTo are clamped to it, so paging never reads beyond the
                // window.
                if (maxTimestamp != null && maxTimestamp > timestampTo) {
                    maxTimestamp = timestampTo
                }
                // The first page ends at the window end as well.
                if (maxTimestamp == null && timestampTo != Long.MAX_VALUE) {
                    maxTimestamp = timestampTo
                }


                stopListening = firebaseDatabaseRepo.observeLocationHistory(
                    mainLocationHistoryPath,
                    locationHistoryEventKey,
                    maxTimestamp,
                    timestampFrom,
                    10,
                    false,
                    { history, key ->
                        // Only the first answer makes the page; later changes come as reloads.
                        if (success) return@observeLocationHistory
                        // The range uses until, so timestampTo is exclusive: with timestampTo
                        // 1000, an entry at 1000 is dropped, and entries without a timestamp are
                        // dropped too.
                        val range: LongRange =
                            timestampFrom until timestampTo

                        val filteredList = history.reversed().filter {
                            it.timestamp != null && it.timestamp in range
                        }

                        list.addAll(filteredList)

                        nextKey = key
                        // A full page has older entries behind it: the next page ends just before
                        // its oldest one.
                        if (key == null && history.size >= 10) {
                            // The 10 matches the page size passed to the query. For example, ten
                            // entries with timestamps 500 to 509 and no key from the repo give a
                            // nextKey of 499.
                            nextKey = history.mapNotNull { it.timestamp }.minOrNull()?.minus(1)
                        }
                        success = true

                    },
                    {
                        // An error still ends the wait but is not reported; the page is returned
                        // empty with a null nextKey.
                        success = true
                    }
                )
            } catch (e: Exception) {
                return LoadResult.Error(e)
            }

            // Wait until the listener has delivered data or an error
            while (!success) {
                delay(200)
            }
            // Stopping here ends the listener once the page is built; the success guard above
            // ignores any answer that arrives before this runs.
            stopListening?.invoke()
        }
        return LoadResult.Page(
            data = list,
            prevKey = params.key,
            nextKey = nextKey
        )
    }

    override fun getRefreshKey(state: PagingState<Long, LocationHistoryEntry>): Long? {
        return null
    }
}
