package refs

/**
 * Top-level Realtime Database paths of the per-room records, by number: 1 the last location event
 * sent to each member, 2 the members' zones, 3 the zones' enter/exit alerts, 4 the chat messages,
 * 5 the room's location update interval in milliseconds.
 */
class RefKeys(private val number: Int) {
    /**
     * Numbers outside 1 to 5 throw. A renamed path would no longer reach data stored under the old
     * one.
     */
    fun path(): String = when (number) {
        1 -> "lastZoneEvent"
        2 -> "zones"
        3 -> "zoneAlerts"
        4 -> "messages"
        5 -> "updateIntervals"
        else -> throw IllegalArgumentException("no path number $number")
    }
}
