package app.fields

/**
 * Firestore rooms collection: one document per room (id = the room's id), with these fields.
 */
class TrackerFields {
    val collectionName = "rooms"
    val createdTimeField = "created"
    val usersField = "users"
    val ownerField = "owner"
    val passwordField = "password"
    val nameField = "name"
    val capacityField = "capacity"
    val disabledField = "disabled"
    val versionCode = "version_code"
    val isPremium = "is_premium"

    /** Rooms per page when a caller gives no limit. */
    val defaultLoadLimit = 20L
}
