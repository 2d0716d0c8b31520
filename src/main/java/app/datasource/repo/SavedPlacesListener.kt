/*
 * Turns each snapshot of the saved-places query into SavedPlace models and hands them to onResult,
 * together with the last document of the page; a listener error goes to onFailure instead. Field
 * names come from the repo's savedPlaceFields, so they match the names the repo writes.
 */
package app.datasource.repo

import app.model.SavedPlace
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot

class SavedPlacesListener(
    private val onFailure: ((Exception) -> Unit)?,
    private val onResult: ((List<SavedPlace>, DocumentSnapshot?) -> Unit)?,
    private val repo: FirestoreRepo
) : EventListener<QuerySnapshot> {

    override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
        if (error != null) {
            onFailure?.invoke(error)
        } else {
            val results =
                mutableListOf<SavedPlace>()
            var lastDoc: DocumentSnapshot? = null
            // lastDoc is set before parsing, so a skipped malformed place still advances the
            // paging cursor. A null snapshot gives an empty list and a null cursor.
            value?.documents?.forEach { document ->
                lastDoc = document

                // A place missing a field is skipped
                try {
                    val id = document.id
                    val userId = document.getString(repo.savedPlaceFields.userFiled)!!
                    val name = document.getString(repo.savedPlaceFields.nameField)!!
                    // Coordinates are clamped to valid ranges: a stored latitude of 95.0 becomes
                    // 90.0, and a longitude of -200.0 becomes -180.0.
                    val latitude = document.getDouble(repo.savedPlaceFields.latitudeField)!!
                        .toDouble().coerceIn(-90.0, 90.0)
                    val longitude = document.getDouble(repo.savedPlaceFields.longitudeField)!!
                        .toDouble().coerceIn(-180.0, 180.0)
                    val item =
                        SavedPlace(id, userId, name, latitude, longitude)
                    results.add(item)
                } catch (_: Exception) {
                }
            }

            onResult?.invoke(results, lastDoc)
        }
    }
}
