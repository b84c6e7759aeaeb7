/*
 * Response to a charging session start, carrying only the new session's id.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ChargingSessionStartResponse(
    val chargingSessionId: String
) : Serializable
