package unnamed

/**
 * The id the backend gives back for a charging session it started.
 */
data class ChargingSessionStartResult(val id: String)
