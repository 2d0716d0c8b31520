package app.fields

/**
 * Firestore saved places collection: one document per place, owned by the user in userFiled.
 */
class SavedPlacesFields {
    val collectionName = "saved_places"
    val userFiled = "user"
    val latitudeField = "latitude"
    val longitudeField = "longitude"
    val nameField = "name"
    val createdTimeField = "created"

    /** Places per page when a caller gives no limit. */
    val defaultLoadLimit = 11L
}
