/*
 * Pages a tracker's location events from the Firebase repo, using the tracker's trial flag and the
 * stored premium state to decide the page size and how many events may be loaded in total. Each
 * load removes the earlier listeners, starts a new one from the previous page's key, and polls
 * every 200 ms until it delivers events or an error. loadedCount carries over between loads and
 * stops further queries once the cap is reached. A null tracker, a reached cap or a listener error
 * all yield a page with a null nextKey.
 */
package app.datasource.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.datasource.repo.FirebaseDatabaseRepo
import app.datasource.repo.SharedPreferenceRepo
import com.google.firebase.firestore.ListenerRegistration
import app.model.LocationEvent
import app.model.Tracker
import kotlinx.coroutines.delay

class LocationEventPagingSource(
    private var tracker: Tracker?,
    private val sharedPreferenceRepo: SharedPreferenceRepo,
    private val firebaseDatabaseRepo: FirebaseDatabaseRepo
) : PagingSource<Long, LocationEvent>() {

    /**
     * Number of events delivered so far by this source. It is public, so other code can read or
     * reset it, and it is compared against maxItemCount before each query.
     */
    @JvmField var loadedCount: Int = 0

    /**
     * Registrations of started queries; they are removed both before a new query starts and on
     * invalidation.
     */
    private val listenerRegistrations = mutableListOf<ListenerRegistration>()

    init {
        // The latest query keeps listening until this source is invalidated
        registerInvalidatedCallback { listenerRegistrations.forEach { it.remove() } }
    }

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, LocationEvent> {
        val list = mutableListOf<LocationEvent>()
        var nextKey: Long? = null
        var success = false
        tracker?.let { tracker ->
            if (tracker.isTrialMode || sharedPreferenceRepo.isPremium()) {
                val maxItemCount = 30
                // This repeats the enclosing check, so here the limit is 10, and up to three pages
                // of 10 fill the 30-event cap.
                val limit = if (tracker.isTrialMode || sharedPreferenceRepo.isPremium()) 10 else 2
                if (loadedCount < maxItemCount) {
                    listenerRegistrations.forEach { it.remove() }
                    try {
                        val listenerRegistration = firebaseDatabaseRepo.observeLocationEvents(
                            tracker.id,
                            true,
                            limit,
                            params.key,
                            { events, key ->
                                list.addAll(events.reversed())
                                loadedCount += events.size
                                nextKey = key
                                success = true

                            },
                            {
                                // The error is dropped: the page comes back empty with a null
                                // nextKey, which ends paging instead of reporting
                                // LoadResult.Error.
                                success = true
                            }
                        )
                        listenerRegistrations.add(ListenerHandle(listenerRegistration))

                    } catch (e: Exception) {
                        return LoadResult.Error(e)
                    }

                    // Wait until the listener has delivered data or an error
                    while (!success) {
                        delay(200L)
                    }

                }
            } else {
                // Other users get a single page of 2: after it, loadedCount is 2, so the next load
                // skips the query and returns an empty final page.
                val maxItemCount = 2
                val limit = if (tracker.isTrialMode || sharedPreferenceRepo.isPremium()) 10 else 2
                if (loadedCount < maxItemCount) {
                    listenerRegistrations.forEach { it.remove() }
                    try {
                        val listenerRegistration = firebaseDatabaseRepo.observeLocationEvents(
                            tracker.id,
                            true,
                            limit,
                            params.key,
                            { events, key ->
                                list.addAll(events.reversed())
                                loadedCount += events.size
                                nextKey = key
                                success = true

                            },
                            {
                                success = true
                            }
                        )
                        listenerRegistrations.add(ListenerHandle(listenerRegistration))

                    } catch (e: Exception) {
                        return LoadResult.Error(e)
                    }

                    // Wait until the listener has delivered data or an error
                    while (!success) {
                        delay(200L)
                    }

                }

            }

        }
        return LoadResult.Page(
            data = list,
            prevKey = params.key,
            nextKey = nextKey
        )
    }

    override fun getRefreshKey(state: PagingState<Long, LocationEvent>): Long? {
        return null
    }
}
