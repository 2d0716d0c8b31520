package app.locationevents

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
import app.datasource.paging.LocationEventNotificationPagingSource
import app.datasource.repo.FirebaseDatabaseRepo
import app.datasource.repo.SharedPreferenceRepo
import app.model.NotificationEvent
import app.model.UserAndUid

/**
 * The alerts tab: the enter/exit alerts one member (userId, a uid) raised in the room, within
 * the date range startTime..endTime; the users the spinner offers, and the point to locate.
 */
class LocationEventViewModel(
    private val firebaseDatabaseRepo: FirebaseDatabaseRepo,
    private val sharedPreferenceRepo: SharedPreferenceRepo
) : ViewModel() {
    @JvmField var trackerId: String? = null
    @JvmField var userId: String? = null

    // The members the spinner offers, keyed by uid (name as value), and the list handed to it
    @JvmField var members: Map<String, String> = linkedMapOf()
    @JvmField val users = MutableLiveData<List<UserAndUid>?>()

    @JvmField var startTime = 0L
    @JvmField var endTime = Long.MAX_VALUE
    @JvmField var filterStart = 0L
    @JvmField var filterEnd = Long.MAX_VALUE

    @JvmField val pointToLocate = MutableLiveData<Pair<Double, Double>?>()
    @JvmField val loadingState = MutableLiveData(false)

    private var pagingSource: LocationEventNotificationPagingSource? = null

    @JvmField
    val notifications: LiveData<PagingData<NotificationEvent>> =
        Pager(PagingConfig(pageSize = 10, enablePlaceholders = false)) {
            LocationEventNotificationPagingSource(
                firebaseDatabaseRepo, trackerId ?: "", userId, startTime, endTime, hasPremiumAccess()
            ).also { pagingSource = it }
        }.liveData.cachedIn(viewModelScope)

    /** The room's members the spinner offers: kept by uid and handed to the spinner. */
    fun setUsers(users: List<UserAndUid>) {
        members = users.associateTo(linkedMapOf()) { it.uid to it.name }
        if (userId == null || userId !in members) userId = users.firstOrNull()?.uid
        this.users.value = users
    }

    fun hasPremiumAccess(): Boolean = sharedPreferenceRepo.isPremium()

    /** The members' names by uid as the room screen follows them (a rename shows at once). */
    fun updateLabels(labels: Map<String, String>) {
        setUsers(labels.map { (uid, name) -> UserAndUid(uid, name) })
    }

    /** Posted true by the room screen when the room's premium changed: the alerts reload. */
    @JvmField val refreshNeeded = MutableLiveData<Boolean?>()
    private val refreshObserver = Observer<Boolean?> { if (it == true) { refreshNeeded.value = null; refresh() } }

    init {
        refreshNeeded.observeForever(refreshObserver)
    }

    override fun onCleared() {
        refreshNeeded.removeObserver(refreshObserver)
    }

    /** Reloads the alerts for the current member and range. */
    fun refresh() {
        filterStart = startTime
        filterEnd = endTime
        loadingState.value = true
        pagingSource?.invalidate()
    }
}
