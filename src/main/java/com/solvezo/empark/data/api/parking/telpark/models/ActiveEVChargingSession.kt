package com.solvezo.empark.data.api.parking.telpark.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingSessionStatus
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingStationSummary
import com.solvezo.empark.data.api.electric_vehicle.models.SimpleConnector
import com.squareup.moshi.JsonClass

/**
 * Represents an active EV Charging Session.
 */
@JsonClass(generateAdapter = true)
data class ActiveEVChargingSession(
    override val id: String,
    override val type: ParkingProductType,
    // The license plate
    val plate: Plate,
    val status: ChargingSessionStatus,
    val startDate: ApiDate,
    val endDate: ApiDate?,
    // The total consumed energy of the charging session
    val consumedEnergy: String?,
    val connector: SimpleConnector,
    val chargingStation: ChargingStationSummary
) : ActiveSession(id, type, )
