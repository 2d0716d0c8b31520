/*
 * Converts a Firestore query snapshot into at most one Tracker and reports it through optional
 * callbacks. A listener error goes to onError alone. Otherwise onSuccess is called once, with a
 * Tracker built from the first document, or with null when the snapshot is null, empty or a field
 * cannot be read.
 */
package app.datasource.repo

import app.model.Tracker
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot

class RoomSnapshotListener(
    private val onError: ((Exception) -> Unit)?,
    private val repository: FirestoreRepo,
    private val onSuccess: ((Tracker?) -> Unit)?
) : EventListener<QuerySnapshot> {

    override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
        
        // If error, pass it to the error callback
        if (error != null) {
            onError?.invoke(error)
            return
        }

        // initialize return value
        var tracker: Tracker? = null
        
        try {
            val firestoreRoomsList: QuerySnapshot? = value
            if (firestoreRoomsList != null) {
                val trackerSnapshots: List<DocumentSnapshot> = firestoreRoomsList.documents
                
                // get room values
                if (trackerSnapshots.isNotEmpty()) {
                    // Only the first document is read; any further matching documents are ignored.
                    val tracker1 = trackerSnapshots[0]
                    // User count is the size of the users list, and capacity is narrowed from Long
                    // to Int. A missing is_premium becomes false, while any absent field marked
                    // with !! throws and is caught below.
                    tracker = Tracker(
                        tracker1.id,
                        tracker1.get("name", String::class.java)!!,
                        (tracker1.get("users") as List<String>).size,
                        tracker1.getLong("capacity")!!.toInt(),
                        tracker1.get("owner", String::class.java)!!,
                        tracker1.get("password", String::class.java)!!,
                        tracker1.get("is_premium", Boolean::class.java) ?: false,
                        tracker1.get("disabled", Boolean::class.java)!!,
                        tracker1.getLong("version_code")
                    )
                }
            }
        } catch (e: Exception) {
            // a malformed document leaves the tracker as null
        }

        // run callback
        onSuccess?.invoke(tracker)
    }
}
