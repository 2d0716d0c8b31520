/*
 * Maps each snapshot of the trackers query into Tracker models and passes them with a paging
 * cursor to onResult; listener errors go to onFailure instead. Each model carries a member count
 * rather than the member list. Field names are read from the repo's nullGuard, so they match the
 * names the repo writes.
 */
package app.datasource.repo

import app.model.Tracker
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot

class TrackersListener(
    private val onFailure: ((Exception) -> Unit)?,
    private val onResult: ((List<Tracker>, DocumentSnapshot?) -> Unit)?, private val repo: FirestoreRepo
) : EventListener<QuerySnapshot> {
    override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
        if (error != null) {
            onFailure?.invoke(error)
        } else {
            val items = mutableListOf<Tracker>()
            var lastDoc: DocumentSnapshot? = null

            // Unlike SavedPlacesListener, the snapshot is forced non-null whenever no error is
            // set.
            value!!.documents.forEach { doc ->
                try {
                    items.add(
                        Tracker(
                            doc.id,
                            doc.get(repo.nullGuard.nameField, String::class.java)!!,
                            (doc.get(
                                repo.nullGuard.usersField
                            ) as List<String>).size,
                            doc.getLong(repo.nullGuard.capacityField)!!.toInt(),
                            doc.get(repo.nullGuard.ownerField, String::class.java)!!,
                            doc.get(repo.nullGuard.passwordField, String::class.java)!!,
                            doc.get(repo.nullGuard.isPremium, Boolean::class.javaObjectType) ?: false,
                            doc.get(repo.nullGuard.disabledField, Boolean::class.javaObjectType)!!,
                            doc.getLong(repo.nullGuard.versionCode)
                        )
                    )
                    // The cursor advances only after a tracker parses, so it marks the last valid
                    // tracker. If none parse, it stays null even when the page held documents.
                    lastDoc = doc
                } catch (_: Exception) {
                }
            }

            onResult?.invoke(items, lastDoc)
        }
    }
}
