/*
 * Holds one electric vehicle charging session as an immutable value with its plate, status,
 * timing, energy, connector, station, costs and pricing details.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.Price
import com.solvezo.empark.data.api.common.models.PriceDescription
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingSessionStatus
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingStationSummary
import kotlinx.datetime.LocalDateTime

/**
 * Dates, energy and costs are nullable and may be absent; the private price descriptions and
 * payment method still count in the generated equals, hashCode, toString and copy.
 */
data class ChargingSession(
 val id: String,
 val plate: VehiclePlate,
 val status: ChargingSessionStatus,
 val startDate: LocalDateTime?,
 val endDate: LocalDateTime?,
 val consumedEnergy: String?,
 val connector: SimpleConnector,
 val chargingStation: ChargingStationSummary,
 val totalCost: Price?,
 val currentEstimatedCost: Price?,
 private val base: PriceDescription?,
 private val fees: PriceDescription?,
 private val discounts: PriceDescription?,
 private val paymentMethod: PaymentMethod

)
