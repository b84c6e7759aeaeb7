/*
 * Active session model decoded from JSON; only startDate may be null or absent, while its adapter
 * requires every other field.
 */
package com.solvezo.empark.data.api.electricvehicle_legacy.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LegacyElectricVehicleSessionActiveResponse(
    val id: String,
    val contextId: String,
    val startDate: ApiDate?,
    val status: LegacyElectricVehicleSessionStatus
) : ILegacyElectricVehicleSessionState
