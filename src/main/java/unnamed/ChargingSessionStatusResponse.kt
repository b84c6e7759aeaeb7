/*
 * Holds a charging session's id and status, with nullable consumed energy, estimated cost and
 * start and update timestamps that may not be present yet.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.Price
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingSessionStatus
import kotlinx.datetime.LocalDateTime

data class ChargingSessionStatusResponse(
        val chargingSessionId: String,
        val status: ChargingSessionStatus,
        val consumedEnergy: String?,
        val currentEstimatedCost: Price?,
        val startDate: LocalDateTime?,
        val updatedDate: LocalDateTime?
)
