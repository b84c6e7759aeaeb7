package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The id the backend gives back for a charging session it started.
 */
@Serializable
data class ChargingSessionStartResponseApiModel(@SerialName("chargingSessionId") val id: String)
