/*
 * Loads trackers page by page for Paging by registering a listener through firestoreRepo, then
 * suspending until one of its callbacks fires. Each load first removes the listeners already
 * registered, then adds one that starts after the key's DocumentSnapshot. Without fullRefresh,
 * loading stops once loadedCount reaches REQUEST_LIMIT.
 */
package app.datasource.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.datasource.repo.FirestoreRepo
import app.model.Tracker
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.ListenerRegistration
import kotlinx.coroutines.delay

class TrackersPagingSource(
    private val firestoreRepo: FirestoreRepo,
    private val fullRefresh : Boolean): PagingSource<DocumentSnapshot, Tracker>(){

    @JvmField var loadedCount = 0L

    private val registrations = mutableListOf<ListenerRegistration>()

    init {
        // The last page's listener is removed once this source is invalidated
        registerInvalidatedCallback { registrations.forEach { it.remove() } }
    }

    override suspend fun load(params: LoadParams<DocumentSnapshot>): LoadResult<DocumentSnapshot, Tracker> {

        val rList = mutableListOf<Tracker>()
        var resultKey : DocumentSnapshot? = null

        registrations.forEach { it.remove() }

        // With fullRefresh false, the first load asks for 3 trackers; if 3 arrive, loadedCount
        // becomes 3, so the next load skips the query and returns an empty page with a null
        // nextKey, ending paging.
        if(fullRefresh || loadedCount < REQUEST_LIMIT){

            var complete = false

            registrations.add(
                firestoreRepo.listenMyTrackers(
                    lastDoc = params.key,
                    limit = if (fullRefresh) 20 else REQUEST_LIMIT,
                    onResult = { trackers, key ->
                        rList.addAll(trackers)
                        resultKey = key
                        loadedCount += trackers.size
                        complete = true
                    },
                    onFailure = {
                        complete = true
                    }
                )
            )

            // Poll until one of the listener callbacks reports completion
            while (!complete) delay(100)
        }

        // The incoming key is reused as prevKey.
        return LoadResult.Page(
            data = rList,
            prevKey = params.key,
            nextKey = resultKey
        )
    }

    override fun getRefreshKey(state: PagingState<DocumentSnapshot, Tracker>): DocumentSnapshot? {
        // A null refresh key makes a refresh start again from the first page.
        return null
    }

    companion object {
        private const val REQUEST_LIMIT = 3L
    }
}
