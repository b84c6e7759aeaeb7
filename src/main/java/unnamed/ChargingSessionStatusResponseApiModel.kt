package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A charging session status as the backend sends it; dates are left as text.
 */
@Serializable
data class ChargingSessionStatusResponseApiModel(
    @SerialName("chargingSessionId") val id: String,
    val status: String,
    @SerialName("consumedEnergy") val value: String? = null,
    @SerialName("currentEstimatedCost") val cost: com.solvezo.empark.data.api.common.models.Price? = null,
    val startDate: String? = null,
    val updatedDate: String? = null,
)
