package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A charging session (its receipt) as the backend sends it; dates are left as text.
 */
@Serializable
data class ChargingSessionApiModel(
    @SerialName("id") val sessionId: String,
    val plate: PlateApiModel,
    val status: String,
    val startDate: String? = null,
    val endDate: String? = null,
    val consumedEnergy: String? = null,
    val connector: ChargingSessionConnector,
    val chargingStation: ChargingStationSummary,
    val totalCost: com.solvezo.empark.data.api.common.models.Price? = null,
    val currentEstimatedCost: com.solvezo.empark.data.api.common.models.Price? = null,
    @SerialName("base") val baseCost: Money? = null,
    val fees: Money? = null,
    val discounts: Money? = null,
    @SerialName("paymentMethod") val vehicleEvent: PaymentMethodApiModel,
)
