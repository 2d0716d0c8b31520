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
import android.util.Base64
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import kotlinx.coroutines.tasks.await
import app.model.UserLocation
import refs.RefKeys
import rooms.RoomIdRefs
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import app.model.MessageRecord
import app.model.TrackerEventGroup

class NotificationEventsListener(private val repo: FirebaseDatabaseRepo, private val onData: ((List<NotificationEvent>, Long?) -> Unit)?, private val singleEvent: Boolean, private val ref: DatabaseReference, private val onError: ((Exception) -> Unit)?)
    : ValueEventListener {

    override fun onDataChange(snapshot: DataSnapshot) {
        val parsed = repo.parseNotificationEvents(snapshot)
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
class RemoveNotificationEventsListenerAction(private val ref: Query, private val listener: NotificationEventsListener
) : () -> Unit {
    override fun invoke() {
        ref.removeEventListener(listener)
    }
}

class LocationEventsListener(private val onData: ((List<LocationEvent>, Long?) -> Unit)?, private val keepListening: Boolean, private val ref: DatabaseReference, private val repo: FirebaseDatabaseRepo, private val onError: ((Exception) -> Unit)?)
    : ValueEventListener {

    override fun onDataChange(snapshot: DataSnapshot) {
        val children = arrayListOf<LocationEvent>()
        var timestamp: Long? = null
        snapshot.children.forEach { zoneSnapshot ->
            try {
                // A missing child makes !! throw, so the whole entry is skipped by the catch
                // below.
                val childValue = { childName: String -> zoneSnapshot.child(childName).value!!.toString() }
                // active is true only when the stored value parses to exactly 1.
                val active = Integer.parseInt(childValue(repo.locationKeys.activeKey)) == 1
                val locationEvent = LocationEvent(
                    zoneSnapshot.key!!,
                    childValue(repo.locationKeys.nameKey),
                    java.lang.Double.parseDouble(childValue(repo.locationKeys.latitudeKey)),
                    java.lang.Double.parseDouble(childValue(repo.locationKeys.longitudeKey)),
                    Integer.parseInt(childValue(repo.locationKeys.radiusKey)),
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

class RemoveLocationEventsListenerAction(private val ref: DatabaseReference, private val listener: LocationEventsListener
) : () -> Unit {
    override fun invoke() {
        ref.removeEventListener(listener)
    }
}

class LocationHistoryListener(private val onData: ((List<LocationHistoryEntry>, Long?) -> Unit)?, private val keepListening: Boolean, private val repo: FirebaseDatabaseRepo, private val onError: ((Exception) -> Unit)?)
    : ValueEventListener{
    override fun onDataChange(snapshot: DataSnapshot) {
        val children = arrayListOf<LocationHistoryEntry>()
        var timestamp: Long? = null
        snapshot.children.forEach { entrySnapshot ->
            try {
                // the update time is optional
                val updateSnapshot = entrySnapshot.child(repo.historyKeys.updateTimeKey)
                // A present but non-numeric update time throws, and the entry is skipped.
                val updateTime = if (updateSnapshot.exists()) updateSnapshot.value!!.toString().toLong() else null
                val entry = LocationHistoryEntry(
                    entrySnapshot.key!!,
                    entrySnapshot.child(repo.historyKeys.latitudeKey).value!!.toString().toDouble(),
                    entrySnapshot.child(repo.historyKeys.longitudeKey).value!!.toString().toDouble(),
                    entrySnapshot.child(repo.historyKeys.createTimeKey).value!!.toString().toLong(),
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
        onData?.invoke(children.toList(), timestamp)
        // Detaches from the snapshot's own reference, since this listener holds no ref.
        if(!keepListening) snapshot.ref.removeEventListener(this)
    }
    override fun onCancelled(error: DatabaseError) {
        onError?.invoke(error.toException())
    }
}

class RemoveLocationHistoryListenerAction(private val ref: DatabaseReference, private val listener: LocationHistoryListener
) : () -> Unit {
    override fun invoke() {
        ref.removeEventListener(listener)
    }
}

class MessagesListener(private val onLoad: ((List<Message>, Long?) -> Unit)?, private val singleEvent: Boolean, private val ref: DatabaseReference, private val repo: FirebaseDatabaseRepo, private val onError: ((Exception) -> Unit)?)
    : ValueEventListener{
    @Suppress("UNCHECKED_CAST")
    override fun onDataChange(snapshot: DataSnapshot) {
        val children = arrayListOf<Message>()
        var timestamp: Long? = null
        snapshot.children.forEach { messageSnapshot ->
            try {
                // this user's copy of the message key sits at the same index as the user's id
                // among the recipients
                val index = messageSnapshot.child(repo.messageKeys.recipientIdsKey).value.let {
                    // indexOf returns -1 when repo.userId is not a member. The lookup below then
                    // throws, and the entry is skipped.
                    it as List<String>
                }.indexOf(repo.userId)
                val encryptedKey = messageSnapshot.child(repo.messageKeys.encryptedKeysKey).value.let {
                    it as List<String>
                }[index]

                val entry = Message(
                    messageSnapshot.key!!,
                    messageSnapshot.child(repo.messageKeys.senderIdKey).value.toString(),
                    messageSnapshot.child(repo.messageKeys.senderNameKey).value.toString(),
                    messageSnapshot.child(repo.messageKeys.contentKey).value.toString().trim(),
                    java.lang.Long.parseLong(messageSnapshot.child(repo.messageKeys.timeKey).value.toString()),
                    encryptedKey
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

class RemoveMessagesListenerAction(private val ref: DatabaseReference, private val listener: MessagesListener
) : () -> Unit {
    override fun invoke() {
        ref.removeEventListener(listener)
    }
}

class FirebaseDatabaseRepo(private val session: FirebaseAuthRepo){

    // Default database instance of the Firebase app
    private val db: FirebaseDatabase = FirebaseDatabase.getInstance()

    // Keys of the database paths and child nodes
    private val trackers = TrackerKeys()
    private val trackerFields = TrackerKeys.TrackerFieldKeys()
    private val placeKeys = TrackerKeys.TrackerFieldKeys.PlaceKeys()
    private val roomIds = RoomIdRefs(5)
    private val lastLocationRefs = RefKeys(5)
    private val messageRefs = RefKeys(4)
    private val messageKeysRef = TrackerKeyRefs(2)
    private val locationEventRefs = RefKeys(2)
    private val locationEventKeys = TrackerKeyRefs(0)
    private val roomOwnerKeys = RoomIdRefs(6)
    private val locationHistoryPaths = LocationHistoryPaths()
    private val locationHistoryKeys = LocationHistoryPaths.LocationHistoryKeys()
    private val eventNotificationRefs = RefKeys(3)
    private val eventKeys = TrackerKeyRefs(1)
    private val lastLocationKeysRef = RefKeys(1)
    private val lastLocationEventKeys = LastLocationEventKeys()

    // The same keys under the names the listener classes above read
    val locationKeys = LocationEventKeys(locationEventKeys)
    val historyKeys = HistoryKeys(locationHistoryKeys)
    val messageKeys = MessageKeys(messageKeysRef)

    // The current user id as a property, for the listener classes
    val userId: String
        @JvmName("currentUserId") get() = getUserId()

    // Used to parse incoming tracker data into tracker objects
    fun parseTracker(dataSnapshot: DataSnapshot): UserLocation{

        // Parse the tracker value and share location boolean
        val id = dataSnapshot.value.toString()
        val shareLocation = dataSnapshot.child(trackerFields.shareLoc).value.let {
            it == null || it.toString().toInt() == 1
        }

        // Parse the tracker marker hue
        var hue = dataSnapshot.child(trackerFields.hue).value.toString().toFloat()
        if(hue > 359f){
            hue = 359f
        }

        // Parse the tracker name, location and time
        val name = dataSnapshot.child(trackerFields.name).value as String? ?: ""
        var lat = dataSnapshot.child(trackerFields.lat).value.toString().toDouble()
        if(lat > 90){
            lat = 90.0
        } else if(lat < -90) {
            lat = -90.0
        }
        var long = dataSnapshot.child(trackerFields.long).value.toString().toDouble()
        if(long > 180){
            long = 180.0
        } else if(long < -180) {
            long = -90.0
        }
        val lastTime = dataSnapshot.child(trackerFields.lastTime).value.toString().toLong()

        // Create tracker object model
        val userLocation = UserLocation(
            id,
            name,
            lat,
            long,
            lastTime,
            hue,
            dataSnapshot.child(trackerFields.photo).value as String? ?: "",
            shareLocation,
            dataSnapshot.child(trackerFields.privateKey).value?.toString()!!,
            dataSnapshot.child(trackerFields.publicKey).value?.toString()!!,
            listOf()
        ).apply{
            this.id = dataSnapshot.key.toString()
        }

        // Parse the place markers of the tracker
        userLocation.places = dataSnapshot.child(trackerFields.places).children.map { place ->
            val placeLat = place.child(placeKeys.lat).value.toString().toDouble()
            val placeLong = place.child(placeKeys.long).value.toString().toDouble()
            UserLocation.Place(
                place.key.toString(),
                place.child(placeKeys.name).value.toString(),
                if (placeLat > 90.0) 90.0 else if (placeLat < -90.0) -90.0 else placeLat,
                if (placeLong > 180.0) 180.0 else if (placeLong < -180.0) -90.0 else placeLong,
                hue,
                place.child(placeKeys.icon).value.toString().toInt()
            )
        }
        return userLocation
    }

    // Used to parse incoming data into location event objects
    fun parseNotificationEvents(
        dataSnapshot: DataSnapshot
    ): Pair<List<NotificationEvent>, Long?> {

        var latestTime: Long? = null
        val events = ArrayList<NotificationEvent>()
        for(childSnapshot in dataSnapshot.children){
            try {

                // Get the enter option
                val enter = childSnapshot.child(eventKeys.iconKey).value!!.toString().toInt() == 1

                // Get the base location event attributes and create the location event object
                val event = NotificationEvent(
                    childSnapshot.key!!,
                    childSnapshot.child(eventKeys.nameKey()).value!!.toString(),
                    childSnapshot.child(eventKeys.latKey()).value!!.toString().toDouble(),
                    childSnapshot.child(eventKeys.longKey()).value!!.toString().toDouble(),
                    enter,
                    childSnapshot.child(eventKeys.dateKey()).value!!.toString().toLong()
                )
                events.add(event)

                // Keep the time of the first parsed event
                if(latestTime == null){
                    latestTime = event.timestamp
                }
            } catch (_: Exception){}
        }

        return Pair(events, latestTime)
    }

    // Used to get the current user id as a non-null string
    fun getUserId(): String {
        return session.getCurrentUserId() ?: ""
    }

    // Used to notify a user of a location event
    suspend fun minoDorNotification(
        trackerId: String,
        userName: String,
        recipientId: String,
        eventName: String,
        eventId: String,
        enter: Boolean,
        latitude: Double,
        longitude: Double
    ) {
        val data = mapOf(
            eventKeys.enterKey to eventId,
            eventKeys.nameKey() to eventName,
            eventKeys.latKey() to latitude,
            eventKeys.longKey() to longitude,
            eventKeys.iconKey to if (enter) 1 else 0,
            eventKeys.dateKey() to ServerValue.TIMESTAMP
        )
        val lastEvent = mapOf(
            "name" to eventName,
            "lat" to latitude,
            "long" to longitude,
            "enter" to if (enter) 1 else 0,
            "uname" to userName,
            "uid" to getUserId(),
            "date" to ServerValue.TIMESTAMP,
            "seen" to 0
        )
        try {
            db.getReference(eventNotificationRefs.path())
                .child(trackerId).child(recipientId).child(getUserId())
                .push().setValue(data).await()

            // Also store the event as the last location event of the recipient
            db.getReference(lastLocationKeysRef.path())
                .child(trackerId).child(recipientId)
                .setValue(lastEvent)
        } catch (_: Exception) {}
    }

    // Adds a new tracker with the given hue
    suspend fun addNewTracker(
        hue: Int,
        privateKey: String,
        publicKey: String,
        onSuccess: ((String) -> Unit)?,
        onFailure: ((Exception) -> Unit)?
    ) {
        try {
            // Create a unique key for the tracker
            val trackerId =
                db.getReference(trackers.keyName).push().get().await().key.toString()

            // Set initial tracker data
            val data = mapOf(
                trackerFields.privateKey to privateKey,
                trackerFields.publicKey to publicKey,
                trackerFields.hue to hue
            )
            db.getReference("${trackers.keyName}/$trackerId/${getUserId()}").updateChildren(
                data
            ).await()

            // Set the last update time of the new tracker
            db
                .getReference(roomIds.path())
                .child(trackerId)
                .setValue(ServerValue.TIMESTAMP)
                .await()

            // Set the creator as the room owner
            setRoomOwner(trackerId, getUserId())

            onSuccess?.invoke(trackerId)

        } catch(e: Exception){
            onFailure?.invoke(e)
        }
    }

    // Used to join a tracker from a qr code with the given hue
    suspend fun joinTracker(
        trackerId: String,
        hue: Int,
        privateKey: String,
        publicKey: String,
        onSuccess: (() -> Unit)?,
        onFailure: ((Exception) -> Unit)?
    ){
        try {

            // Create some initial values
            val data = mapOf(
                trackerFields.privateKey to privateKey,
                trackerFields.publicKey to publicKey,
                trackerFields.hue to hue
            )
            db.getReference("${trackers.keyName}/$trackerId/${getUserId()}").updateChildren(
                data
            ).await()

            onSuccess?.invoke()

        } catch(e: Exception){
            onFailure?.invoke(e)
        }
    }

    // Used to leave or end a tracker
    suspend fun leaveTracker(
        isRoomOwner: Boolean,
        roomId: String,
        onSuccess: (() -> Unit)?,
        onFailure: ((Exception) -> Unit)?
    ){
        try {
            db.getReference(trackers.keyName).child(roomId)
                .run {
                    if(!isRoomOwner) {
                        child(getUserId())
                    } else {
                        this
                    }
                }.removeValue().await()

            if(!isRoomOwner) {

                // Delete tracker data that is associated with the user
                deleteIndividualUserAttachedTrackerData(roomId, getUserId())
            } else {

                // Delete all messages for the tracker if user is owner
                db.getReference(messageRefs.path()).child(roomId)
                    .removeValue()
                    .await()

                // Also delete the locations and locations history for the tracker
                db.getReference(lastLocationRefs.path()).child(roomId)
                    .removeValue().await()
                db.getReference(locationHistoryPaths.keyName).child(roomId)
                    .removeValue().await()

                // Delete the location events and their notifications
                db.getReference(locationEventRefs.path()).child(roomId)
                    .removeValue().await()
                db.getReference(eventNotificationRefs.path()).child(roomId)
                    .removeValue().await()

                // Delete the last location event data
                db.getReference(lastLocationKeysRef.path()).child(roomId)
                    .removeValue().await()

                // Also delete the room owner data
                db.getReference(roomOwnerKeys.path()).child(roomId).removeValue().await()
            }
            onSuccess?.invoke()

        } catch (e: Exception){
            onFailure?.invoke(e)
        }
    }

    // Used to delete an event from a tracker
    suspend fun deleteLocationEvent(
        roomId: String,
        eventId: String,
        onSuccess: (() -> Unit)?,
        onFailure: ((Exception) -> Unit)?
    ){
        try {
            db.getReference(locationEventRefs.path()).child(roomId).child(getUserId())
                .child(eventId).removeValue()
                .await()
            onSuccess?.invoke()
        } catch (e: Exception) {
            onFailure?.invoke(e)
        }
    }

    // Used to add or update a location event marker
    suspend fun addOrUpdateLocationEvent(
        eventID: String?,
        roomId: String,
        name: String,
        latitude: Double,
        longitude: Double,
        radius: Int,
        enabled: Boolean,
        onSuccess: (() -> Unit)?,
        onFailure: ((Exception) -> Unit)?
    ){
        // Set all of the location event data
        val data = mutableMapOf<String, Any>(
            locationEventKeys.nameKey() to name,
            locationEventKeys.latKey() to latitude,
            locationEventKeys.longKey() to longitude,
            locationEventKeys.iconKey to radius,
            locationEventKeys.enterKey to if (enabled) 1 else 0
        )
        try {
            val path = db
                .getReference(locationEventRefs.path())
                .child(roomId).child(getUserId())

            // Set the data with the given event id or an auto-generated new one
            if (eventID == null) {
                data[locationEventKeys.timeKey] = ServerValue.TIMESTAMP
                path.push().setValue(data).await()
            } else {
                path.child(eventID).updateChildren(data).await()
            }

            // All finished so call success callback
            onSuccess?.invoke()

        } catch(e: Exception) {
            onFailure?.invoke(e)
        }
    }

    // Used to add or update a place marker
    suspend fun addOrUpdatePlace(
        placeID: String?,
        name: String,
        trackerId: String,
        latitude: Double,
        longitude: Double,
        icon: Int,
        onSuccess: (() -> Unit)?,
        onFailure: ((Exception) -> Unit)?
    ){
        try {

            // Set all of the place marker data
            val data = mapOf(
                placeKeys.name to name,
                placeKeys.lat to latitude,
                placeKeys.long to longitude,
                placeKeys.icon to icon
            )

            // Set the data with the given place id or an auto-generated new one
            val ref = db.getReference("${trackers.keyName}/$trackerId/${getUserId()}/${trackerFields.places}")
            (if (placeID == null) ref.push() else ref.child(placeID))
                .setValue(data)
                .await()

            // All finished so call success callback
            onSuccess?.invoke()

        } catch(e: Exception) {
            onFailure?.invoke(e)
        }
    }

    // Used to get the last recorded location history entry of the current user
    suspend fun getAwaitLastRecordedLocationHistory(trackerId: String): LocationHistoryEntry? {
        val snapshot = db.getReference(locationHistoryPaths.keyName)
            .child(trackerId).child(getUserId())
            .orderByChild(locationHistoryKeys.ctime)
            .limitToLast(1).get().await()

        var entry: LocationHistoryEntry? = null
        for (child in snapshot.children) {
            try {
                val updateTime = child.child(locationHistoryKeys.utime).run {
                    if (exists()) value!!.toString().toLong() else null
                }
                entry = LocationHistoryEntry(
                    child.key!!,
                    child.child(locationHistoryKeys.lat).value!!.toString().toDouble(),
                    child.child(locationHistoryKeys.long).value!!.toString().toDouble(),
                    child.child(locationHistoryKeys.ctime).value!!.toString().toLong(),
                    updateTime
                )
            } catch (_: Exception) {}
        }
        return entry
    }

    // Used set the tracker marker hue
    suspend fun setHue(
        roomId: String,
        hue: Int,
        onSuccess: (() -> Unit)?,
        onFailure: ((Exception) -> Unit)?
    ){
        try {
            val data = mapOf(
                trackerFields.hue to hue
            )

            // Setup all tracker values
            db.getReference("${trackers.keyName}/$roomId/${getUserId()}")
                .updateChildren(data)
                .await()

            onSuccess?.invoke()

        } catch(e: Exception) {
            onFailure?.invoke(e)
        }
    }

    // Used to change the share location option
    suspend fun setShareLocation(
        roomId: String,
        shareLocation: Boolean,
        onSuccess: (() -> Unit)?,
        onFailure: ((Exception) -> Unit)?
    ){
        try {
            val trackerChild = db.getReference(trackers.keyName)
                .child(roomId)
                .child(getUserId())

            trackerChild.child(trackerFields.shareLoc)
                .setValue(if(shareLocation) 1 else 0)
                .await()

            onSuccess?.invoke()

        } catch(e: Exception) {
            onFailure?.invoke(e)
        }
    }

    // Used to mark the last location event as seen if it has the given time
    suspend fun setLastLocationEventAsSeen(
        roomId: String,
        lastTime: Long,
        onSuccess: (() -> Unit)?,
        onFailure: ((Exception) -> Unit)?
    ){
        val valueChild = db.getReference(lastLocationKeysRef.path())
            .child(roomId)
            .child(getUserId())

        val lastLocationEvent = valueChild
            .get()
            .await()

        try {
            if(lastLocationEvent.exists() && lastLocationEvent.child("date").value.toString().toLong() == lastTime){

                // Set the last event as seen
                valueChild.child("seen")
                    .setValue(1)
                    .await()
            }

            onSuccess?.invoke()

        } catch(e: Exception) {
            onFailure?.invoke(e)
        }
    }

    // Used to listen to location event notifications sent by a user
    fun observeNotificationEvents(
        trackerId: String,
        senderId: String,
        shareLocation: Boolean,
        limit: Int?,
        nextItemTime: Long?,
        currentTime: Long?,
        changeListenerAction: (List<NotificationEvent>, Long?) -> Unit,
        cancelListener: (Exception) -> Unit
    ): () -> Unit {

        val userId = getUserId()

        // Attach listener
        var notificationsQuery: Query = db.getReference(eventNotificationRefs.path())
            .child(trackerId)
            .child(userId)
            .child(senderId)
            .orderByChild(eventKeys.dateKey())

        // Set a time range if one is specified
        if(nextItemTime != null){
            notificationsQuery = notificationsQuery.startAt(nextItemTime.toDouble())
        }

        if(currentTime != null){
            notificationsQuery = notificationsQuery.endAt(currentTime.toDouble())
        }

        if(limit != null) {
            notificationsQuery = notificationsQuery.limitToLast(limit)
        }
        val query = notificationsQuery
        val ref = query.ref
        val notificationsListener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                val (events, lastTime) = parseNotificationEvents(snapshot)
                // A full page has older events behind it: the next page ends just before its oldest one
                changeListenerAction(if (shareLocation) events else listOf(), if (limit != null && events.size >= limit) lastTime?.minus(1) else null)
            }

            override fun onCancelled(error: DatabaseError) {
                ref.removeEventListener(this)
                cancelListener(error.toException())
            }
        }
        query.addValueEventListener(
            notificationsListener
        )
        return { query.removeEventListener(notificationsListener) }
    }

    // Used to listen to the location events of the current user
    fun observeLocationEvents(
        roomId: String,
        shareLocation: Boolean,
        limit: Int?,
        nextItemTime: Long?,
        changeListenerAction: (List<LocationEvent>, Long?) -> Unit,
        cancelListener: ((Exception) -> Unit)?
    ): () -> Unit {

        // Attach listener
        var locationEventsQuery: Query = db.getReference(locationEventRefs.path())
            .child(roomId)
            .child(getUserId())
            .orderByChild(locationEventKeys.timeKey)

        // Limit how many events are displayed
        if(limit != null){
            locationEventsQuery = locationEventsQuery.limitToLast(limit)
        }

        // An older page ends at the given time
        if(nextItemTime != null){
            locationEventsQuery = locationEventsQuery.endAt(nextItemTime.toDouble())
        }

        // Get listener reference
        val ref = locationEventsQuery.ref
        val locationEventsListener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                val events = mutableListOf<LocationEvent>()
                var lastTime: Long? = null
                for (child in snapshot.children) {
                    try {
                        val time = child.child(locationEventKeys.timeKey).value.toString().toLong()
                        events.add(
                            LocationEvent(
                                child.key!!,
                                child.child(locationEventKeys.nameKey()).value.toString(),
                                child.child(locationEventKeys.latKey()).value.toString().toDouble(),
                                child.child(locationEventKeys.longKey()).value.toString().toDouble(),
                                child.child(locationEventKeys.iconKey).value.toString().toInt(),
                                child.child(locationEventKeys.enterKey).value.toString().toInt() == 1,
                            )
                        )
                        if (lastTime == null) {
                            lastTime = time
                        }
                    } catch (_: Exception) {}
                }
                // A full page has older events behind it: the next page ends just before its oldest one
                changeListenerAction(if (shareLocation) events else listOf(), if (limit != null && events.size >= limit) lastTime?.minus(1) else null)
            }

            override fun onCancelled(error: DatabaseError) {
                ref.removeEventListener(this)
                cancelListener?.invoke(error.toException())
            }
        }

        // Set new listener and observe all changes from firebase realtime db
        locationEventsQuery.addValueEventListener(
            locationEventsListener
        )
        return { ref.removeEventListener(locationEventsListener) }
    }

    // Used to listen to location history data changes
    fun observeLocationHistory(
        roomId: String,
        pathId: String,
        lastTimeEntered: Long?,
        lastTimeRecorded: Long?,
        tracksDrawn: Int,
        setLatest: Boolean,
        onChange: (List<LocationHistoryEntry>, Long?) -> Unit,
        onFailure: (Exception) -> Unit
    ): () -> Unit{

        val locationHistoryListener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                val locations = mutableListOf<LocationHistoryEntry>()
                for (child in snapshot.children) {
                    try {
                        val updateTime = child.child(locationHistoryKeys.utime).run {
                            if (exists()) value!!.toString().toLong() else null
                        }
                        locations.add(
                            LocationHistoryEntry(
                                child.key!!,
                                child.child(locationHistoryKeys.lat).value!!.toString().toDouble(),
                                child.child(locationHistoryKeys.long).value!!.toString().toDouble(),
                                child.child(locationHistoryKeys.ctime).value!!.toString().toLong(),
                                updateTime
                            )
                        )
                    } catch (_: Exception) {}
                }
                onChange(if (setLatest) locations.takeLast(1) else locations, null)
            }

            override fun onCancelled(error: DatabaseError) {
                onFailure(error.toException())
            }
        }
        var locationHistoryQuery: Query = db.getReference(locationHistoryPaths.keyName)
            .child(roomId)
            .child(pathId)
            .orderByChild(locationHistoryKeys.utime)
            .limitToLast(tracksDrawn)
        if(lastTimeEntered != null) {
            locationHistoryQuery = locationHistoryQuery.endAt(lastTimeEntered.toDouble())
        }
        if(lastTimeRecorded != null) {
            locationHistoryQuery = locationHistoryQuery.startAt(lastTimeRecorded.toDouble())
        }
        val ref = locationHistoryQuery.ref
        locationHistoryQuery.addValueEventListener(
            locationHistoryListener
        )
        return { ref.removeEventListener(locationHistoryListener) }
    }

    // Used to listen to the messages of a tracker
    fun observeMessages(
        trackerId: String,
        limit: Int,
        nextItemTime: Long?,
        onChange: (List<Message>, Long?) -> Unit,
        onFailure: (Exception) -> Unit,
        reverseOrder: Boolean
    ): () -> Unit {
        var messagesQuery: Query = db.getReference(messageRefs.path())
            .child(trackerId)
            .orderByChild(messageKeysRef.dateKey())
            .limitToLast(limit)
        if (nextItemTime != null) {
            messagesQuery = messagesQuery.endAt(nextItemTime.toDouble())
        }
        val ref = messagesQuery.ref
        val messagesListener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                val messages = mutableListOf<Message>()
                var lastTime: Long? = null
                for (child in snapshot.children) {
                    try {
                        val time = child.child(messageKeysRef.dateKey()).value.toString().toLong()
                        messages.add(
                            Message(
                                child.key!!,
                                child.child(messageKeysRef.senderKey).value.toString(),
                                child.child(messageKeysRef.userNameKey).value.toString(),
                                child.child(messageKeysRef.enterKey).value.toString(),
                                time,
                                // this user's copy of the message key, at the user's place among the recipients
                                (child.child(messageKeysRef.iconKey).value as List<*>)[(child.child(messageKeysRef.timeKey).value as List<*>).indexOf(getUserId())].toString()
                            )
                        )
                        if (lastTime == null) {
                            lastTime = time
                        }
                    } catch (_: Exception) {}
                }
                // The chat asks for the reverse of the other lists' newest-first order: oldest first, older
                // pages above. A full page has older messages behind it: the next ends just before its oldest
                onChange(if (reverseOrder) messages else messages.reversed(), if (messages.size >= limit) lastTime?.minus(1) else null)
            }

            override fun onCancelled(error: DatabaseError) {
                ref.removeEventListener(this)
                onFailure(error.toException())
            }
        }
        messagesQuery.addValueEventListener(messagesListener)
        return { ref.removeEventListener(messagesListener) }
    }

    // Used to synchronize tracker updates with main service
    suspend fun setUpdateTime(
        roomId: String,
        time: Long,
        onSuccess: (() -> Unit)?,
        onFailure: ((Exception) -> Unit)?
    ) {
        try {
            db.getReference(lastLocationRefs.path()).child(roomId)
                .setValue(time).await()
            onSuccess?.invoke()
        } catch(e: Exception){
            onFailure?.invoke(e)
        }
    }

    // Used to delete all tracker data that is associated with a user in a tracker
    suspend fun deleteIndividualUserAttachedTrackerData(roomId: String, user_id: String){
        db.getReference(locationHistoryPaths.keyName)
            .child(roomId)
            .child(user_id)
            .removeValue().await()
        db.getReference(locationEventRefs.path())
            .child(roomId)
            .child(user_id)
            .removeValue().await()
        db.getReference(eventNotificationRefs.path())
            .child(roomId)
            .child(user_id)
            .removeValue().await()
        db.getReference(lastLocationKeysRef.path())
            .child(roomId)
            .child(user_id)
            .removeValue().await()
    }

    // Used to delete a user from a given tracker
    suspend fun deleteUserFromTracker(roomId: String, user_id: String, onSuccess: (() -> Unit)?, onFailure: ((Exception) -> Unit)?){
        try {

            // Delete all user data from database
            db.getReference("${trackers.keyName}/$roomId/$user_id")
                .removeValue().await()
            deleteIndividualUserAttachedTrackerData(roomId, user_id)
            onSuccess?.invoke()
        } catch (e: Exception){
            onFailure?.invoke(e)
        }
    }

    // Used to add or update a location history entry
    suspend fun addLocationHistory(
        roomId: String,
        locationId: String?,
        time: Long?,
        latitude: Double,
        longitude: Double
    ){

        // Create a new history entry with the current data passed to in
        val data = mutableMapOf<String, Any>(
            locationHistoryKeys.lat to latitude,
            locationHistoryKeys.long to longitude,
            locationHistoryKeys.ctime to (time ?: ServerValue.TIMESTAMP),
            locationHistoryKeys.utime to ServerValue.TIMESTAMP
        )

        // Set the location history item for incoming history locations
        val userId = getUserId()
        db.getReference(locationHistoryPaths.keyName)
            .child(roomId)
            .child(userId).run {
                when(locationId == null) {
                    true -> push()
                    else -> this.child(locationId)
                }
            }.run {
                when(locationId == null) {
                    true -> setValue(data)
                    else -> this.updateChildren(data)
                }.await()
            }
    }

    // Used to push a new text message with attached user encrypted pass codes
    suspend fun sendMessage(
        roomId: String,
        userName: String,
        msg: String,
        keyMap: Map<String, String>,
        onSuccess: (() -> Unit)?,
        onFailure: ((Exception) -> Unit)?
    ){

        // Set message data
        val message = mutableMapOf<String, Any?>(
            messageKeysRef.senderKey to session.getCurrentUserId(),
            messageKeysRef.dateKey() to ServerValue.TIMESTAMP,
            messageKeysRef.userNameKey to userName
        )

        // Generate symmetric key
        val aesKey = KeyGenerator.getInstance("AES").apply {

            // Set as 128-bit
            init(128)
        }.generateKey()

        // Encrypt the message key with all user public keys
        val keys = ArrayList<String>()
        val ids = ArrayList<String>()
        keyMap.forEach { (_, key) ->

            // Decode the given rsa public key
            val keyBytes = Base64.decode(key.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
            val keyFactory = KeyFactory.getInstance("RSA")
            val keySpec = X509EncodedKeySpec(keyBytes)
            val publicKey = keyFactory.generatePublic(keySpec)

            // Create the RSA encrypter
            val encodedKey = Base64.encodeToString(aesKey.encoded, Base64.NO_WRAP)
            val cipherIn = Cipher.getInstance("RSA").apply {
                init(Cipher.ENCRYPT_MODE, publicKey)
            }

            // Encrypt message AES key
            keys.add(Base64.encodeToString(
                cipherIn.doFinal(encodedKey.toByteArray(Charsets.UTF_8)),
                Base64.DEFAULT)
            )
        }
        ids.addAll(keyMap.keys)

        // Add the encrypted keys and the ids of their users
        message[messageKeysRef.iconKey] = keys
        message[messageKeysRef.timeKey] = ids

        // Encrypt message with AES key
        val cipher = Cipher.getInstance("AES").apply {
            init(Cipher.ENCRYPT_MODE, aesKey)
        }
        message[messageKeysRef.enterKey] = Base64.encodeToString(cipher.doFinal(msg.toByteArray(Charsets.UTF_8)), Base64.DEFAULT)

        try {

            // Set the message as a new message in the room
            db.getReference(messageRefs.path()).child(roomId).push()
                .updateChildren(message)
                .await()

            // success
            onSuccess?.invoke()
        } catch (e: Exception){
            onFailure?.invoke(e)
        }
    }

    // Used to remove a place mark from a tracker
    suspend fun removePlaceMarker(
        userId: String,
        trackerId: String,
        placeId: String,
        onSuccess: (() -> Unit)?,
        onFailure: ((Exception) -> Unit)?
    ){
        try {

            // Delete the place from the database
            db.getReference(
                "${trackers.keyName}/$trackerId/$userId/${trackerFields.places}/$placeId"
            ).removeValue().await()
            onSuccess?.invoke()

        } catch (e: Exception) {
            onFailure?.invoke(e)
        }
    }

    // Used to set the room owner of a tracker
    suspend fun setRoomOwner(
        roomId: String,
        userId: String
    ){
        db
            .getReference(roomOwnerKeys.path())
            .child(roomId)
            .setValue(userId)
            .await()
    }

    // Used to set the user name on a tracker key
    suspend fun setName(
        roomId: String,
        newName: String,
        onSuccess: (() -> Unit)?,
        onFailure: ((Exception) -> Unit)?
    ){
        try {
            db.getReference(trackers.keyName)
                .child(roomId).child(getUserId())
                .child(trackerFields.name)
                .setValue(newName)
                .await()
            onSuccess?.invoke()
        } catch (e: Exception){
            onFailure?.invoke(e)
        }
    }

    // Used to set the user photo string on a tracker
    suspend fun setPhotoString(
        roomId: String,
        newPhotoString: String,
        onSuccess: (() -> Unit)?,
        onFailure: ((Exception) -> Unit)?
    ){
        try {
            db.getReference(trackers.keyName)
                .child(roomId).child(getUserId())
                .child(trackerFields.photo)
                .setValue(newPhotoString)
                .await()
            onSuccess?.invoke()
        } catch (e: Exception){
            onFailure?.invoke(e)
        }
    }

    // Used to listen to the messages of a tracker, with each message carrying this user's copy
    // of its key; a single-event listener detaches after its first delivery
    fun getMessagesListeners(
        trackerId: String,
        limit: Int,
        nextItemTime: Long?,
        onChange: ((List<Message>, Long?) -> Unit)?,
        onFailure: ((Exception) -> Unit)?,
        singleEvent: Boolean
    ): () -> Unit {
        var messagesQuery: Query = db.getReference(messageRefs.path())
            .child(trackerId)
            .orderByChild(messageKeys.timeKey)
            .limitToLast(limit)
        if (nextItemTime != null) {
            messagesQuery = messagesQuery.startAt(nextItemTime.toDouble())
        }
        val ref = messagesQuery.ref
        val listener = MessagesListener(onChange, singleEvent, ref, this, onFailure)
        messagesQuery.addValueEventListener(listener)
        return RemoveMessagesListenerAction(ref, listener)
    }

    // Another name the chat screen uses for getMessagesListeners
    fun loadMessages(
        trackerId: String,
        limit: Int,
        nextItemTime: Long?,
        onChange: ((List<Message>, Long?) -> Unit)?,
        onFailure: ((Exception) -> Unit)?,
        singleEvent: Boolean
    ): () -> Unit = getMessagesListeners(trackerId, limit, nextItemTime, onChange, onFailure, singleEvent)

    // Used to follow the members of a tracker; members whose node can't be parsed yet are skipped
    fun observeTrackerUsers(trackerId: String, onChange: (List<UserLocation>) -> Unit, onFailure: (Exception) -> Unit): () -> Unit {
        val ref = db.getReference(trackers.keyName).child(trackerId)
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                onChange(snapshot.children.mapNotNull { child -> try { parseTracker(child) } catch (_: Exception) { null } })
            }

            override fun onCancelled(error: DatabaseError) {
                onFailure(error.toException())
            }
        }
        ref.addValueEventListener(listener)
        return { ref.removeEventListener(listener) }
    }

    // Used to listen to the location update interval of a tracker (null when none is set)
    fun observeUpdateInterval(trackerId: String, onChange: (Long?) -> Unit): () -> Unit {
        val ref = db.getReference(lastLocationRefs.path()).child(trackerId)
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                onChange(snapshot.value?.toString()?.toLongOrNull())
            }

            override fun onCancelled(error: DatabaseError) {}
        }
        ref.addValueEventListener(listener)
        return { ref.removeEventListener(listener) }
    }

    // Used to listen to the last location event sent to the current user in a tracker
    fun observeLastLocationEvent(trackerId: String, onChange: (MessageRecord?) -> Unit): () -> Unit {
        val ref = db.getReference(lastLocationKeysRef.path()).child(trackerId).child(getUserId())
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // A missing or malformed event is passed on as null
                val record = try {
                    MessageRecord(
                        snapshot.child(lastLocationEventKeys.userName).value!!.toString(),
                        snapshot.child(lastLocationEventKeys.name).value!!.toString(),
                        snapshot.child(lastLocationEventKeys.enter).value!!.toString().toInt() == 1,
                        snapshot.child(lastLocationEventKeys.uid).value!!.toString(),
                        snapshot.child(lastLocationEventKeys.date).value!!.toString().toLong(),
                        snapshot.child(lastLocationEventKeys.seen).value?.toString()?.toInt() == 1
                    )
                } catch (_: Exception) {
                    null
                }
                onChange(record)
            }

            override fun onCancelled(error: DatabaseError) {}
        }
        ref.addValueEventListener(listener)
        return { ref.removeEventListener(listener) }
    }

    // Used to store the current user's position in a tracker; the write is not awaited
    fun updateLocation(trackerId: String, latitude: Double, longitude: Double) {
        db.getReference("${trackers.keyName}/$trackerId/${getUserId()}").updateChildren(
            mapOf(
                trackerFields.lat to latitude,
                trackerFields.long to longitude,
                trackerFields.lastTime to ServerValue.TIMESTAMP
            )
        )
    }

    // Used to read whether the current user was last inside (true) or outside (false) a zone of
    // the given owner, from the latest alert the user sent for it; null when none was sent
    fun getEventLocationState(trackerId: String, ownerId: String, eventId: String, onResult: (Boolean?) -> Unit) {
        db.getReference(eventNotificationRefs.path())
            .child(trackerId).child(ownerId).child(getUserId())
            .get()
            .addOnSuccessListener { snapshot ->
                var latestTime: Long? = null
                var inside: Boolean? = null
                for (child in snapshot.children) {
                    try {
                        if (child.child(eventKeys.enterKey).value?.toString() != eventId) continue
                        val time = child.child(eventKeys.dateKey()).value!!.toString().toLong()
                        if (latestTime == null || time >= latestTime) {
                            latestTime = time
                            inside = child.child(eventKeys.iconKey).value!!.toString().toInt() == 1
                        }
                    } catch (_: Exception) {}
                }
                onResult(inside)
            }
    }

    // Used to listen to the enabled zones of every member of a tracker
    fun observeEventLocations(trackerId: String, onChange: (List<TrackerEventGroup>) -> Unit): () -> Unit {
        val ref = db.getReference(locationEventRefs.path()).child(trackerId)
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                val groups = snapshot.children.map { member ->
                    val zones = member.children.mapNotNull { zone ->
                        try {
                            LocationEvent(
                                zone.key!!,
                                zone.child(locationKeys.nameKey).value!!.toString(),
                                zone.child(locationKeys.latitudeKey).value!!.toString().toDouble(),
                                zone.child(locationKeys.longitudeKey).value!!.toString().toDouble(),
                                zone.child(locationKeys.radiusKey).value!!.toString().toInt(),
                                zone.child(locationKeys.activeKey).value!!.toString().toInt() == 1
                            )
                        } catch (_: Exception) {
                            null
                        }
                    }
                    TrackerEventGroup(member.key!!, zones.filter { it.enabled })
                }
                onChange(groups)
            }

            override fun onCancelled(error: DatabaseError) {}
        }
        ref.addValueEventListener(listener)
        return { ref.removeEventListener(listener) }
    }
}
