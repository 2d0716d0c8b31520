package app.datasource.repo

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import app.model.LocationEvent
import app.model.LocationHistoryEntry
import app.model.Message
import app.model.NotificationEvent

class ValueListener(private val repo: FirebaseDatabaseRepo, private val onData: ((List<NotificationEvent>, Long?) -> Unit)?, private val singleEvent: Boolean, private val ref: DatabaseReference, private val onError: ((Exception) -> Unit)?)
    : ValueEventListener {

    override fun onDataChange(snapshot: DataSnapshot) {
        val parsed = repo.parseUsers(snapshot)
        onData?.invoke(parsed.first, parsed.second)
        // A single-event listener detaches itself after its first delivery.
        if(singleEvent) ref.removeEventListener(this)
    }
    override fun onCancelled(error: DatabaseError) {
        onError?.invoke(error.toException())
    }
}

/**
 * Instances are meant to be kept as unsubscribe callbacks; invoking one detaches the given
 * listener.
 */
class RemoveValueListenerAction(private val ref: Query, private val valueEventListener: ValueListener
) : () -> Unit {
    override fun invoke() {
        ref.removeEventListener(valueEventListener)
    }
}

class ChildrenListener(private val onData: ((List<LocationEvent>, Long?) -> Unit)?, private val keepListening: Boolean, private val ref: DatabaseReference, private val repo: FirebaseDatabaseRepo, private val onError: ((Exception) -> Unit)?)
    : ValueEventListener {

    override fun onDataChange(snapshot: DataSnapshot) {
        val children = arrayListOf<LocationEvent>()
        var timestamp: Long? = null
        snapshot.children.forEach { snapshotTemp ->
            try {
                // A missing child makes !! throw, so the whole entry is skipped by the catch
                // below.
                val childValue = { childName: String -> snapshotTemp.child(childName).value!!.toString() }
                // active is true only when the stored value parses to exactly 1.
                val active = Integer.parseInt(childValue(repo.locationKeys.activeKey)) == 1
                val locationEvent = LocationEvent(
                    snapshotTemp.key!!,
                    childValue(repo.locationKeys.nameKey),
                    java.lang.Double.parseDouble(childValue(repo.locationKeys.latitudeKey)),
                    java.lang.Double.parseDouble(childValue(repo.locationKeys.longitudeKey)),
                    Integer.parseInt(childValue(repo.locationKeys.countKey)),
                    active
                )
                children.add(locationEvent)
                // The timestamp comes from the first entry that parsed successfully.
                if (timestamp == null) timestamp = java.lang.Long.parseLong(childValue(repo.locationKeys.timeKey))
            } catch (e: Exception) {
                // entries that cannot be parsed are skipped
            }
        }
        // onData is called even when every entry was skipped, with an empty list and a null
        // timestamp.
        onData?.invoke(children, timestamp)
        if (!keepListening) ref.removeEventListener(this)
    }
    override fun onCancelled(error: DatabaseError) {
        onError?.invoke(error.toException())
    }
}

class RemoveChildListenerAction(private val ref: DatabaseReference, private val childEventListener: ChildrenListener
) : () -> Unit {
    override fun invoke() {
        ref.removeEventListener(childEventListener)
    }
}

class GeoListener(private val onData: ((List<LocationHistoryEntry>, Long?) -> Unit)?, private val keepListening: Boolean, private val repo: FirebaseDatabaseRepo, private val onError: ((Exception) -> Unit)?)
    : ValueEventListener{
    override fun onDataChange(snapshot: DataSnapshot) {
        val children = arrayListOf<LocationHistoryEntry>()
        var timestamp: Long? = null
        snapshot.children.forEach { snapshotTemp ->
            try {
                // the update time is optional
                val updateSnapshot = snapshotTemp.child(repo.historyKeys.updateTimeKey)
                // A present but non-numeric update time throws, and the entry is skipped.
                val updateTime = if (updateSnapshot.exists()) updateSnapshot.value!!.toString().toLong() else null
                val entry = LocationHistoryEntry(
                    snapshotTemp.key!!,
                    snapshotTemp.child(repo.historyKeys.latitudeKey).value!!.toString().toDouble(),
                    snapshotTemp.child(repo.historyKeys.longitudeKey).value!!.toString().toDouble(),
                    snapshotTemp.child(repo.historyKeys.createTimeKey).value!!.toString().toLong(),
                    updateTime
                )
                children.add(entry)
                // The timestamp is taken from the first parsed entry that has an update time.
                // Entries without one leave it null for later entries to fill.
                if(timestamp == null) timestamp = updateTime
            }catch (e: Exception){
                // entries that cannot be parsed are skipped
            }
        }
        onData?.invoke(c9.j_2.J(children), timestamp)
        // Detaches from the snapshot's own reference, since this listener holds no ref.
        if(!keepListening) snapshot.ref.removeEventListener(this)
    }
    override fun onCancelled(error: DatabaseError) {
        onError?.invoke(error.toException())
    }
}

class RemoveLocationListenerAction(private val ref: DatabaseReference, private val listener: GeoListener
) : () -> Unit {
    override fun invoke() {
        ref.removeEventListener(listener)
    }
}

class ItemListener(private val onLoad: ((List<Message>, Long?) -> Unit)?, private val singleEvent: Boolean, private val ref: DatabaseReference, private val repo: FirebaseDatabaseRepo, private val onError: ((Exception) -> Unit)?)
    : ValueEventListener{
    @Suppress("UNCHECKED_CAST")
    override fun onDataChange(snapshot: DataSnapshot) {
        val children = arrayListOf<Message>()
        var timestamp: Long? = null
        snapshot.children.forEach { snapshotTemp ->
            try {
                // the member name sits at the same index as the current user's id
                val index = snapshotTemp.child(repo.groupKeys.memberIdsKey).value.let {
                    // indexOf returns -1 when repo.userId is not a member. The lookup below then
                    // throws, and the entry is skipped.
                    it as List<String>
                }.indexOf(repo.userId)
                val name = snapshotTemp.child(repo.groupKeys.memberNamesKey).value.let {
                    it as List<String>
                }[index]

                val entry = Message(
                    snapshotTemp.key!!,
                    snapshotTemp.child(repo.groupKeys.nameKey).value.toString(),
                    snapshotTemp.child(repo.groupKeys.messageKey).value.toString(),
                    snapshotTemp.child(repo.groupKeys.bodyKey).value.toString().trim(),
                    java.lang.Long.parseLong(snapshotTemp.child(repo.groupKeys.timeKey).value.toString()),
                    name
                )
                children.add(entry)
                // The timestamp is that of the first entry that parsed successfully.
                if(timestamp == null) timestamp = entry.timestamp
            }catch (e: Exception){
                // entries that cannot be parsed are skipped
            }
        }
        onLoad?.invoke(children, timestamp)
        if(singleEvent) ref.removeEventListener(this)
    }
    override fun onCancelled(error: DatabaseError) {
        onError?.invoke(error.toException())
    }
}

class RemoveItemListenerAction(private val ref: DatabaseReference, private val listener: ItemListener
) : () -> Unit {
    override fun invoke() {
        ref.removeEventListener(listener)
    }
}
