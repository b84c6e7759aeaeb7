/*
 * Holds a required ChargingStationOwnerType and an optional ApiImage logo, and Moshi generates its
 * JSON adapter.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import com.solvezo.empark.data.api.common.models.ApiImage
import java.io.Serializable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChargingStationOwner(
    val type: ChargingStationOwnerType,
    val logo: ApiImage?
) : Serializable
