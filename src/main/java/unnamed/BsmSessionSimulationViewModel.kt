/*
 * Display values for a simulated session: formatted maximum tariff duration, optional schedule
 * text and a replaceable session info response.
 */
package unnamed

import com.solvezo.empark.data.api.parking.bsm.models.BsmSessionInfoResponse

data class BsmSessionSimulationViewModel(
    val formattedTariffMaxDuration: String,
    val scheduleDescription: String?,
    var bsmSessionInfoResponse: BsmSessionInfoResponse
)
