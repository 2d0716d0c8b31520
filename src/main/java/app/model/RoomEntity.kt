package app.model

/**
 * A row of the local start_up_room table: the room to start tracking in after the device boots,
 * with the user's name in it and whether they share their location. The columns follow Tracker's
 * fields; id is the row key (null for a new row).
 */
data class RoomEntity(
    @JvmField val id: String?,
    @JvmField val roomId: String,
    @JvmField val name: String,
    @JvmField val userCount: Int,
    @JvmField val capacity: Int,
    @JvmField val owner: String,
    @JvmField val password: String,
    @JvmField val isPremium: Boolean,
    @JvmField val disabled: Boolean,
    @JvmField val appVersionCode: Long?,
    @JvmField val userName: String,
    @JvmField val shareLocation: Boolean
) {
    // Other names callers use for the room id.
    @JvmField val trackerId: String = roomId
    /**
     * Both always equal roomId and are outside equals and hashCode.
     */
    @JvmField val roomKey: String = roomId
}
