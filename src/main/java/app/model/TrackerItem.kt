package app.model

/**
 * One row of the location update interval list: its label, the interval in milliseconds, and
 * whether it is the room's current interval.
 */
data class TrackerItem(
    @JvmField val name: String,
    @JvmField val frequency: Long,
    @JvmField var selected: Boolean
) {
    // Other names callers use for the interval, which also identifies the row.
    @JvmField val id: Long = frequency
    /**
     * id and time are fixed when the row is built; selected is the only field that changes.
     */
    @JvmField val time: Long = frequency
}
