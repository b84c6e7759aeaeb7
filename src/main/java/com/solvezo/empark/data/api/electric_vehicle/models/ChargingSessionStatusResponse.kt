/*
 * A snapshot of a charging session's state: the id and status are required, while the consumed
 * energy, estimated cost and both dates may be null.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.Price
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ChargingSessionStatusResponse(
    val chargingSessionId: String,
    val status: ChargingSessionStatus,
    val consumedEnergy: String?,
    val currentEstimatedCost: Price?,
    val startDate: ApiDate?,
    val updatedDate: ApiDate?
) : Serializable
