package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A charging point found by its code (v2), whose connector carries no tariff detail.
 */
@Serializable
data class LegacyChargingPointApiModel(
    val id: String,
    @SerialName("chargingStation") val owner: ChargingStationSummary,
    @SerialName("connector") val item: ChargingSessionConnector,
    val allowedPaymentMethodTypes: SafeApiList<String>,
)
