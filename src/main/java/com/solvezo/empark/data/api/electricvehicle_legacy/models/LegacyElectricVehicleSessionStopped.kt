/*
 * Finished session model that implements the shared state type. Unlike the active response, every
 * field is non-null, including startDate, endDate and the price, meter and unit price values.
 */
package com.solvezo.empark.data.api.electricvehicle_legacy.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LegacyElectricVehicleSessionStopped(
    val id: String,
    val contextId: String,
    val startDate: ApiDate,
    val endDate: ApiDate,
    val status: LegacyElectricVehicleSessionStatus,
    val price: Price,
    val meter: Meter,
    val unitPrice: UnitPrice
) : ILegacyElectricVehicleSessionState
