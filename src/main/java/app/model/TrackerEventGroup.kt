package app.model

/**
 * The enabled zones of one room member (owner = the member's uid), checked against every new
 * location fix of the tracking service.
 */
data class TrackerEventGroup(
    @JvmField val owner: String,
    @JvmField val locations: List<LocationEvent>
)
