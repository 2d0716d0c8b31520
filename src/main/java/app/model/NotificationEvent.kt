package app.model

/**
 * One enter/exit alert a member's movement raised on one of my zones: which zone (its name and
 * point), whether the member entered or left it, and when.
 */
data class NotificationEvent(
    @JvmField val id: String,
    @JvmField val placeName: String,
    @JvmField val latitude: Double,
    @JvmField val longitude: Double,
    @JvmField val entered: Boolean,
    @JvmField val timestamp: Long
)
