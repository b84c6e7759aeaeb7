/*
 * Carries one charging session's id and status, plus optional energy and cost text and optional
 * start and update times.
 */
package unnamed

import com.solvezo.empark.data.api.electric_vehicle.models.ChargingSessionStatus
import kotlinx.datetime.LocalDateTime

data class ChargingSessionStatusViewModel(
        val chargingSessionId: String,
        val status: ChargingSessionStatus,
        val consumedEnergy: String?,
        val currentEstimatedCost: String?,
        val startDate: LocalDateTime?,
        val updatedDate: LocalDateTime?
)
