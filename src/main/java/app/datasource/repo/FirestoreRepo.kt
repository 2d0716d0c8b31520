/*
 * Reads and writes two Firestore collections, one of tracker rooms and one of saved places, on
 * behalf of the signed-in user. Each suspend method builds a field map from the names held in
 * nullGuard or savedPlaceFields and awaits the write. It then reports through optional onSuccess
 * or onFailure callbacks rather than throwing. Each listen method builds a filtered, ordered and
 * limited query and attaches a listener object that turns every snapshot into model lists. That
 * listener reads field names back through this repo, so both sides agree on them. Paging works by
 * passing the last document a listener reported back in as lastDoc on the next call.
 */
package app.datasource.repo

import app.fields.SavedPlacesFields
import app.model.SavedPlace
import app.model.Tracker
import app.fields.TrackerFields
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import kotlinx.coroutines.tasks.await
import java.security.SecureRandom
import java.util.Date

class FirestoreRepo(
    private val auth: FirebaseAuthRepo
) {
    /**
     * A single Firestore instance serves every call; apart from auth and the two field-name
     * holders, the class keeps no state.
     */
    private val firestore = FirebaseFirestore.getInstance()
    /**
     * Field and collection names for tracker documents; it is public so TrackersListener can map
     * snapshots with the same names the writes use.
     */
    val nullGuard = TrackerFields()
    /**
     * Field and collection names for saved places, read back by SavedPlacesListener in the same
     * way.
     */
    val savedPlaceFields = SavedPlacesFields()

    /**
     * Creates a tracker at the caller-given id, with the current user as both owner and sole
     * member and disabled set to false. Because set replaces any document already at that id, the
     * choice of id alone decides whether an existing tracker is overwritten.
     */
    suspend fun addNewTracker(
        trackerId: String,
        name: String,
        capacity: Int,
        password: String,
        versionCode: Long,
        onSuccess: (() -> Unit)? = {},
        onFailure: ((Exception) -> Unit)? = {}
    ) {
        try {
            // The creation time comes from the device clock via Date(), unlike saved places, which
            // take a server timestamp. isPremium is not written, so it starts absent.
            val data = mapOf(
                nullGuard.createdTimeField to Date(),
                nullGuard.usersField to listOf(getCurrentUserId()),
                nullGuard.ownerField to getCurrentUserId(),
                nullGuard.passwordField to password,
                nullGuard.nameField to name,
                nullGuard.capacityField to capacity,
                nullGuard.disabledField to false,
                nullGuard.versionCode to versionCode
            )

            firestore.collection(nullGuard.collectionName)
                .document(trackerId)
                .set(data)
                .await()

            onSuccess?.invoke()
        } catch (e: Exception) {
            // Any exception, including one thrown by await, goes to onFailure; if the callback is
            // null the error is dropped silently.
            onFailure?.invoke(e)
        }
    }

    /**
     * Deletes one saved place by document id; a Firestore delete also completes when no such
     * document exists, so an unknown id still reaches onSuccess.
     */
    suspend fun deleteSavedPlaces(
        id: String,
        onSuccess: (() -> Unit)? = {},
        onFailure: ((Exception) -> Unit)? = {}
    ) {
        try {
            firestore.collection(savedPlaceFields.collectionName).document(id).delete().await()

            onSuccess?.invoke()
        } catch (e: Exception) {
            onFailure?.invoke(e)
        }
    }

    /**
     * Replaces only the tracker's password field, so current members stay in users and only later
     * joins need the new password.
     */
    suspend fun generateNewPassword(
        trackerId: String,
        onSuccess: (() -> Unit)? = {},
        onFailure: ((Exception) -> Unit)? = {}
    ) {
        try {
            val trackerRef = firestore.collection(nullGuard.collectionName)
                .document(trackerId)
            val entirePassword = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz!.,?@_#-()%^&*{[}]<>/+=`~\\"
            val random = SecureRandom()
            var password = ""
            // Each of the 10 characters is drawn independently and uniformly from the alphabet
            // string by SecureRandom.nextInt(length), so characters can repeat.
            repeat(10){
                password += entirePassword[random.nextInt(entirePassword.length)]
            }

            val data = mapOf(nullGuard.passwordField to password)
            // update fails when the document does not exist, so an unknown trackerId ends in
            // onFailure.
            trackerRef.update(data).await()
            onSuccess?.invoke()
        } catch (e: Exception) {
            onFailure?.invoke(e)
        }
    }


    /**
     * Streams one page of the current user's saved places, newest first, until the returned
     * registration is removed. Each event delivers the parsed list plus a cursor document, which
     * the caller passes back as lastDoc to get the next page.
     */
    fun listenSavedPlaces(
        limit: Long =
            savedPlaceFields.defaultLoadLimit,
        lastDoc: DocumentSnapshot? = null,
        onResult: ((List<SavedPlace>, DocumentSnapshot?) -> Unit)? = null,
        onFailure: ((Exception) -> Unit)? = null

    ): ListenerRegistration {
        val eventListener = SavedPlacesListener(onFailure, onResult, this)

        // Equality on the user field combined with ordering on creation time needs a composite
        // index in Firestore for the query to run.
        var collectionRef = firestore.collection(savedPlaceFields.collectionName)
            .whereEqualTo(savedPlaceFields.userFiled, getCurrentUserId())
            .orderBy(savedPlaceFields.createdTimeField, Query.Direction.DESCENDING)
            .limit(limit)

        // With no lastDoc the page starts at the newest place. Otherwise it starts right after
        // that snapshot in the same order: with limit 20, passing the 20th document of page one
        // yields places 21 to 40.
        collectionRef = lastDoc?.let {
            collectionRef.startAfter(it)
        } ?: collectionRef


        return collectionRef.addSnapshotListener(eventListener)
    }

    // Another name a caller uses for listenSavedPlaces
    fun listenToSavedPlaces(
        limit: Long,
        lastDoc: DocumentSnapshot?,
        onResult: ((List<SavedPlace>, DocumentSnapshot?) -> Unit)?,
        onFailure: ((Exception) -> Unit)?
    ): ListenerRegistration = listenSavedPlaces(limit, lastDoc, onResult, onFailure)

    // Listens to one room document; the room is passed on on every change (null once it is gone)
    fun registerListener(
        trackerId: String,
        onSuccess: ((Tracker?) -> Unit)?,
        onError: ((Exception) -> Unit)?
    ): ListenerRegistration {
        val eventListener = RoomSnapshotListener(onError, this, onSuccess)

        // Filtering on the document id rather than listening to document(trackerId) makes this a
        // query listener, so each event is a query snapshot holding at most one document.
        return firestore.collection(nullGuard.collectionName)
            .whereEqualTo(FieldPath.documentId(), trackerId)
            .addSnapshotListener(eventListener)
    }

    /**
     * Streams one page of enabled trackers that list the current user as a member, newest first.
     * Unlike listenSavedPlaces, lastDoc comes before limit in the parameter order.
     */
    fun listenMyTrackers(
        lastDoc: DocumentSnapshot? = null,
        limit: Long =
            nullGuard.defaultLoadLimit,
        onResult: ((List<Tracker>, DocumentSnapshot?) -> Unit)? = { _, _ -> },
        onFailure: ((Exception) -> Unit)? = {},
    ): ListenerRegistration {
        val eventListener = TrackersListener(onFailure, onResult, this)

        // Disabled trackers drop out here because leaveTracker with disable sets the flag to true.
        // Combining this orderBy with equality and array-contains filters needs a composite index.
        var collectionRef = firestore.collection(nullGuard.collectionName)
            .orderBy(nullGuard.createdTimeField, Query.Direction.DESCENDING)
            .whereEqualTo(nullGuard.disabledField, false)
            .whereArrayContains(nullGuard.usersField, getCurrentUserId())
            .limit(limit)


        collectionRef = lastDoc?.let {
            collectionRef.startAfter(it)
        } ?: collectionRef

        return collectionRef.addSnapshotListener(eventListener)
    }


    suspend fun joinTracker(
        trackerId: String, password: String,
        onSuccess: (() -> Unit)? = {}, onFailure: ((Exception) -> Unit)? = {}
    ) {
        try {
            // The room store's rules for a join: the id names an open room, the password is the
            // room's, and the room has room for one more member (members already in may rejoin).
            val room = firestore.collection(nullGuard.collectionName).document(trackerId).get().await()
            // A missing or non-list users field counts as no members. For example, with capacity 3
            // and users [a, b, c], a new user fails the size check (3 >= 3), while c passes
            // because it is already listed. A missing capacity reads as 0, so only existing
            // members get through.
            val members = room.get(nullGuard.usersField) as? List<*> ?: emptyList<Any>()
            if (!room.exists() || room.get(nullGuard.disabledField) == true ||
                room.getString(nullGuard.passwordField) != password ||
                (getCurrentUserId() !in members && members.size >= (room.getLong(nullGuard.capacityField) ?: 0L))
            ) throw IllegalStateException("The room can't be joined with this id and password")
            // arrayUnion adds the user only if absent, so a rejoin leaves the list unchanged. The
            // password is written back with the same value it was just checked against.
            val data = mapOf(
                nullGuard.usersField to FieldValue.arrayUnion(getCurrentUserId()),
                nullGuard.passwordField to password
            )

            firestore.collection(nullGuard.collectionName)
                .document(trackerId)
                .update(data).await()

            onSuccess?.invoke()
        } catch (e: Exception) {
            onFailure?.invoke(e)
        }
    }

    suspend fun leaveTracker(
        disable: Boolean, trackerId: String,
        onSuccess: (() -> Unit)? = {},
        onFailure: ((Exception) -> Unit)? = {}
    ) {
        try {
            // Either disable the tracker and clear its users, or remove this user from the 'users' array field
            val docRef =
                firestore.collection(nullGuard.collectionName).document(trackerId)

            // Disabling also empties users, so the tracker disappears from every member's
            // listenMyTrackers results, which require disabled to be false and users to contain
            // the member.
            val data = if (disable) {
                mapOf(
                    nullGuard.disabledField to true,
                    nullGuard.usersField to emptyList<String>()
                )
            } else {
                mapOf(
                    nullGuard.usersField to FieldValue.arrayRemove(getCurrentUserId())
                )
            }
            docRef.update(data).await()

            onSuccess?.invoke()
        } catch (e: Exception) {
            onFailure?.invoke(e)
        }
    }

    /**
     * Removes any user id, not only the caller's; arrayRemove leaves the list as it is when the id
     * is not present.
     */
    suspend fun removeUserFromTracker(
        trackerId: String, userId: String,
        onSuccess: (() -> Unit)? = {},
        onFailure: ((Exception) -> Unit)? = {}
    ) {
        try {
            // Remove the given user from the 'users' array field in a Firestore document
            val docRef =
                firestore.collection(nullGuard.collectionName).document(trackerId)

            docRef.update(mapOf(nullGuard.usersField to FieldValue.arrayRemove(userId))).await()

            onSuccess?.invoke()
        } catch (e: Exception) {
            onFailure?.invoke(e)
        }
    }

    /**
     * Sets isPremium, which TrackersListener reads as false while the field is absent, as it is
     * right after addNewTracker.
     */
    suspend fun setRoomPremium(
        trackerId: String,
        isPremium: Boolean,
        onSuccess: (() -> Unit)? = {},
        onFailure: ((Exception) -> Unit)? = {}
    ) {
        try {
            val docRef = firestore.collection(
                nullGuard.collectionName
            ).document(trackerId)

            docRef.update(
                mapOf(nullGuard.isPremium to isPremium)
            ).await()

            onSuccess?.invoke()
        } catch (e: Exception) {
            onFailure?.invoke(e)
        }
    }

    /**
     * Only the owner field changes. If newOwnerId is not in users, the room will not appear in
     * that user's listenMyTrackers results.
     */
    suspend fun transferRoomOwnerShip(
        trackerId: String, newOwnerId: String,
        onSuccess: (() -> Unit)? = {},
        onFailure: ((Exception) -> Unit)? = {}
    ) {
        try {
            val docRef = firestore.collection(
                nullGuard.collectionName
            ).document(trackerId)

            docRef.update(
                mapOf(nullGuard.ownerField to newOwnerId)
            ).await()

            onSuccess?.invoke()
        } catch (e: Exception) {
            onFailure?.invoke(e)
        }
    }

    suspend fun updateOrAddSavedPlaces(
        id: String?,
        name: String, latitude: Double, longitude: Double,
        onSuccess: (() -> Unit)? = {},
        onFailure: ((Exception) -> Unit)? = {}
    ) {
        try {
            // serverTimestamp is filled in by Firestore at write time, so places are ordered by
            // server time rather than device time.
            val data = mapOf(
                savedPlaceFields.userFiled to getCurrentUserId(),
                savedPlaceFields.latitudeField to latitude,
                savedPlaceFields.longitudeField to longitude,
                savedPlaceFields.nameField to name,
                savedPlaceFields.createdTimeField to FieldValue.serverTimestamp()
            )
            // Update if existed, otherwise add new based on id
            val collectionRef = firestore.collection(savedPlaceFields.collectionName)
            if (id == null) {
                collectionRef.document().set(data).await()
            } else {
                // The creation time is removed from the update map, so editing a place keeps its
                // original position in the newest-first order.
                collectionRef.document(id).update(data - savedPlaceFields.createdTimeField).await()
            }

            onSuccess?.invoke()


        } catch (e: Exception) {
            onFailure?.invoke(e)
        }
    }

    /**
     * Changes only name and capacity. Lowering capacity below the current member count removes
     * nobody; it only makes joinTracker refuse users who are not already members.
     */
    suspend fun updateTracker(
        trackerId: String,
        name: String,
        capacity: Int,
        onSuccess: (() -> Unit)?,
        onFailure: ((Exception) -> Unit)?
    ) {
        try {
            val trackerData = mapOf(
                nullGuard.nameField to name,
                nullGuard.capacityField to capacity
            )

            val docRef = firestore.collection(nullGuard.collectionName)
                .document(trackerId)

            docRef.update(trackerData).await()
            onSuccess?.invoke()
        } catch (e: Exception) {
            onFailure?.invoke(e)
        }
    }

    /**
     * Never returns null, so the result can go straight into maps and where clauses; it falls back
     * to an empty string when auth reports no current user.
     */
    fun getCurrentUserId(): String {
        return auth.getCurrentUserId() ?: ""
    }


}
