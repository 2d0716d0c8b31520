package app.model

/**
 * One stop in a member's location history: a point first recorded at startTime and last seen
 * there at endTime (null until the entry is updated).
 */
data class LocationHistoryEntry(
    @JvmField val id: String,
    @JvmField val latitude: Double,
    @JvmField val longitude: Double,
    @JvmField val startTime: Long,
    @JvmField val endTime: Long?
) {
    // Other names callers use for the same fields.
    @JvmField val lat: Double = latitude
    /**
     * Copied once at construction and declared in the body, so they are outside equals, hashCode
     * and toString.
     */
    @JvmField val lng: Double = longitude
    /**
     * Null for as long as endTime is null.
     */
    @JvmField val timestamp: Long? = endTime
}
