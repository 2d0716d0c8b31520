package app.datasource.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.datasource.repo.FirestoreRepo
import app.model.SavedPlace
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.ListenerRegistration
import kotlinx.coroutines.delay

/**
 * Pages saved places from listener callbacks, keyed by the last DocumentSnapshot. With fullRefresh
 * false, loading ends once loadedCount reaches REQUEST_LIMIT.
 */
class SavedPlacesPagingSource(private val firestoreRepo: FirestoreRepo, private var fullRefresh : Boolean): PagingSource<DocumentSnapshot, SavedPlace>(){

    private var refreshKeyState : DocumentSnapshot? = null

    @JvmField var loadedCount = 0L

    private var registrations = mutableListOf<ListenerRegistration>()

    init {
        // The last page's listener is removed once this source is invalidated
        registerInvalidatedCallback { registrations.forEach { it.remove() } }
    }

    override fun getRefreshKey(state: PagingState<DocumentSnapshot, SavedPlace>): DocumentSnapshot? {
        return refreshKeyState
    }

    override suspend fun load(params: LoadParams<DocumentSnapshot>): LoadResult<DocumentSnapshot, SavedPlace> {

        // Kept so getRefreshKey hands back the key of the most recent load.
        refreshKeyState = params.key

        var rList = mutableListOf<SavedPlace>()

        var resultKey : DocumentSnapshot? = null

        // Removes the listeners from earlier loads so only the one registered below feeds rList.
        registrations.forEach { it.remove() }

        // Once at least REQUEST_LIMIT items have loaded without fullRefresh, an empty page with a
        // null nextKey is returned, which ends paging.
        if(fullRefresh || loadedCount < REQUEST_LIMIT){

            var complete = false

            try {

                // fullRefresh asks for 11 items, otherwise REQUEST_LIMIT (2).
                registrations.add(
                    firestoreRepo.listenSavedPlaces(
                        limit = if (fullRefresh) 11 else REQUEST_LIMIT,
                        lastDoc = params.key,
                        onResult = { places, key ->
                            rList.addAll(places)
                            resultKey = key
                            loadedCount += places.size
                            complete = true
                        },
                        onFailure = {
                            complete = true
                        }
                    ))

            }catch (e : Exception){
                return LoadResult.Error(e)
            }

            // Poll until one of the listener callbacks reports completion
            while (!complete){
                delay(100)
            }
        }

        // A null resultKey, left by an error callback, gives no next page.
        return LoadResult.Page(rList, params.key, resultKey)
    }

    companion object{
        private const val REQUEST_LIMIT = 2L
    }
}
