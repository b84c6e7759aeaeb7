package unnamed

import com.solvezo.empark.data.api.parking.bsm.models.BsmSessionInfoResponse
import java.io.Serializable

/**
 * A simulated BSM session before it starts: the simulation itself and its display texts (the
 * tariff's longest duration and the schedule it applies to).
 */
data class SessionSimulationState(
    val bsmSessionInfoResponse: BsmSessionInfoResponse,
    val formattedTariffMaxDuration: String?,
    val scheduleDescription: String?
) : Serializable
