package locationhistory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.liveData
import app.datasource.paging.LocationHistoryPagingSource
import app.datasource.repo.FirebaseDatabaseRepo
import app.model.LocationHistoryEntry
import app.model.UserAndUid
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The recorded positions of one member (userId) of a room (trackerId) within startTime..endTime.
 * With autoRefresh on, a new recording reloads the list, but only while the list rests at its top
 * (isActive); otherwise the reload waits (pendingReload).
 */
class LocationHistoryViewModel(private val firebaseDatabaseRepo: FirebaseDatabaseRepo) : ViewModel() {
    @JvmField var trackerId: String? = null
    @JvmField var userId: String? = null
    @JvmField var startTime = 0L
    /**
     * The default range is unbounded, 0 to Long.MAX_VALUE milliseconds.
     */
    @JvmField var endTime = Long.MAX_VALUE

    @JvmField var autoRefresh = true
    @JvmField var isActive = true
    @JvmField var pendingReload = false

    @JvmField val users = MutableLiveData<List<UserAndUid>?>()
    @JvmField val coordinates = MutableLiveData<Pair<Double, Double>?>()
    @JvmField val isLoading = MutableLiveData(false)

    private var pagingSource: LocationHistoryPagingSource? = null
    private var stopListening: (() -> Unit)? = null
    private var loadingJob: Job? = null

    @JvmField
    val history: LiveData<PagingData<LocationHistoryEntry>> =
        Pager(PagingConfig(pageSize = 10, enablePlaceholders = false)) {
            // Each new source, on first load or after invalidate, restarts the loading job; the
            // previous one is cancelled so only one runs.
            loadingJob?.cancel()
            loadingJob = CoroutineScope(Dispatchers.Main).launch { awaitLoading(this@LocationHistoryViewModel) }
            // The source captures the fields when made, so new ids or a new range apply only after
            // the next invalidate; an unset room reads as "".
            LocationHistoryPagingSource(firebaseDatabaseRepo, startTime, endTime, trackerId ?: "", userId)
                .also { pagingSource = it }
        }.liveData.cachedIn(viewModelScope)

    /** Called once a page arrived: hides the loading indicator. */
    fun loaded() {
        loadingJob?.cancel()
        isLoading.value = false
    }

    /** Reloads now, or once the list is back at its top. */
    fun reload() {
        if (isActive) {
            pendingReload = false
            // Does nothing before the first source exists.
            pagingSource?.invalidate()
        } else {
            pendingReload = true
        }
    }

    /** Listens to the member's newest recording and reloads on each change. */
    fun subscribe() {
        // Any earlier listener is removed first, so only one is active.
        stopLoading()
        // Without a room or member nothing is subscribed and the list is not reloaded.
        val room = trackerId ?: return
        val user = userId ?: return
        // The listener hears the newest recording at once, which loads the list.
        stopListening = firebaseDatabaseRepo.observeLocationHistory(
            room, user, null, null, 1, false, { _, _ -> if (autoRefresh) reload() }, {}
        )
    }

    /** Stops listening to new recordings. */
    fun stopLoading() {
        stopListening?.invoke()
        stopListening = null
    }

    /** The members' names by uid as the room screen follows them. */
    fun updateLabels(labels: Map<String, String>) {
        // The members appear in the map's iteration order.
        users.value = labels.map { (uid, name) -> UserAndUid(uid, name) }
    }

    /** Posted true by the room screen when the room's premium changed: the history reloads. */
    @JvmField val refreshNeeded = MutableLiveData<Boolean?>()
    /**
     * Reset to null before reloading, so the same true is not handled twice.
     */
    private val refreshObserver = Observer<Boolean?> { if (it == true) { refreshNeeded.value = null; reload() } }

    init {
        // observeForever has no lifecycle, so onCleared must remove it or the view model is kept
        // alive.
        refreshNeeded.observeForever(refreshObserver)
    }

    override fun onCleared() {
        refreshNeeded.removeObserver(refreshObserver)
        stopLoading()
    }
}
