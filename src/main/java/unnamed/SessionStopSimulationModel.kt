package unnamed

import java.io.Serializable

/**
 * What stopping an on-street session now would cost, as display strings
 * (EOSParkingSessionStopSimulation.toStopSimulationDetails builds it): the initial charge, the
 * unused part that is given back, the cost breakdown, the total and the end date. An optional
 * amount that the simulation lacks is null.
 */
data class SessionStopSimulationModel(
    val token: String,
    val isBsm: Boolean,
    val headerInfo: VehicleViewModel,
    val initialCost: String?,
    val initialDuration: String?,
    val unusedCost: String?,
    val unusedFee: String?,
    val unusedDuration: String?,
    val leadingBreakdownItem: PriceDescriptionVSO?,
    val middleBreakdownItem: PriceDescriptionVSO?,
    val trailingBreakdownItem: PriceDescriptionVSO?,
    val totalCost: String,
    val endDate: String?
) : Serializable
