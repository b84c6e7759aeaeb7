package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A charging point found by its code (v4): its station, its connector and the payment method
 * types it takes.
 */
@Serializable
data class ChargingPointApiModel(
    val id: String,
    @SerialName("chargingStation") val owner: ChargingStationSummary,
    @SerialName("connector") val item: SimpleConnectorApiModel,
    val allowedPaymentMethodTypes: SafeApiList<String>,
)
