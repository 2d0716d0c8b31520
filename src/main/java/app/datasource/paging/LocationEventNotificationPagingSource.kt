/*
 * Loads one page of notification events for a tracker and user from the Firebase repo, keeping
 * only events whose timestamp lies in timestampFrom..timestampTo. Each load starts a repo listener
 * and registers the callback the repo returns so that it runs when this source is invalidated. It
 * then polls every 200 ms until the listener reports data or an error. Non-premium users are
 * capped by the running locationEventCount, which carries over between loads.
 */
package app.datasource.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.datasource.repo.FirebaseDatabaseRepo
import app.model.NotificationEvent
import kotlin.math.abs
import kotlinx.coroutines.delay

class LocationEventNotificationPagingSource(
    private val firebaseDatabaseRepo: FirebaseDatabaseRepo,
    private val trackerId: String,
    private val userId: String?,
    private val timestampFrom: Long,
    private val timestampTo: Long,
    private val isPremium: Boolean
) :
    PagingSource<Long, NotificationEvent>() {

    /**
     * Running total of filtered events delivered to this source; it is kept across loads and
     * compared against 10 to cap non-premium users.
     */
    var locationEventCount = 0L

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, NotificationEvent> {
        val list = mutableListOf<NotificationEvent>()
        var nextKey: Long? = null

        userId?.let {
            userId ->
            var success = false
            var error: Exception? = null
            try {
                if (isPremium || locationEventCount <= 10) {
                    val limit = when {
                        isPremium -> {
                            10
                        }

                        else -> {
                            // The non-premium limit is what is left of 10: with 3 events counted,
                            // remaining is -7 and the limit is 7; at exactly 10, remaining is 0
                            // and the limit is 0.
                            val remaining = locationEventCount - 10
                            if (remaining < 0) minOf(abs(remaining), 10).toInt() else 0
                        }
                    }


                    var maxTimestamp = params.key

                    // Keys above the window end are clamped, so the query never reaches past
                    // timestampTo.
                    if (maxTimestamp != null && maxTimestamp > timestampTo) {
                        maxTimestamp = timestampTo
                    }

                    // observeNotificationEvents returns a callback that PagingSource runs on
                    // invalidation, which ties the listener's lifetime to this source.
                    registerInvalidatedCallback(firebaseDatabaseRepo.observeNotificationEvents(
                        trackerId,
                        userId,
                        true,
                        limit,
                        timestampFrom,
                        maxTimestamp,
                        { notifications, key ->
                            notifications.reversed().filter { locationEvent ->
                                locationEvent.timestamp in timestampFrom..timestampTo
                            }.let { filteredList ->
                                list.addAll(filteredList)
                                locationEventCount += filteredList.size
                            }

                            nextKey = key
                            success = true
                        },
                        {
                            error = it
                            success = true
                        }
                    ))


                } else {
                    success = true
                }
            } catch (e: Exception) {
                return LoadResult.Error(e)
            }

            // Wait until the listener has delivered data or an error
            while (!success) {
                delay(200)
            }
            // An error from the listener becomes LoadResult.Error. A null userId skips all of this
            // and yields an empty page with a null nextKey, which ends paging.
            error?.let { return LoadResult.Error(it) }

        }

        return LoadResult.Page(list, params.key, nextKey)
    }

    override fun getRefreshKey(state: PagingState<Long, NotificationEvent>): Long? {
        return null
    }
}
