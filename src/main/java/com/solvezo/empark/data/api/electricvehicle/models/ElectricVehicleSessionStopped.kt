/*
 * Immutable JSON model of a stopped charging session, one of the IElectricVehicleSessionState
 * kinds, with all eight properties required and non-nullable.
 */
package com.solvezo.empark.data.api.electricvehicle.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ElectricVehicleSessionStopped(
        val id: String,
        val contextId: String,
        val startDate: ApiDate,
        val endDate: ApiDate,
        val status: ElectricVehicleSessionStatus,
        val price: Price,
        val meter: Meter,
        val unitPrice: UnitPrice
) : IElectricVehicleSessionState
