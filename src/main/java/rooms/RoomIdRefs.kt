package rooms

/**
 * Realtime Database paths keyed by room id, by number: 5 when the room was made, 6 the room
 * owner's uid.
 */
class RoomIdRefs(private val number: Int) {
    /**
     * Only 5 and 6 are valid, and other numbers throw. The numbering is not that of RefKeys.
     */
    fun path(): String = when (number) {
        5 -> "roomCreated"
        6 -> "roomOwners"
        else -> throw IllegalArgumentException("no path number $number")
    }
}
