/*
 * Session returned by the start and stop endpoints: an id and its status.
 */
package com.solvezo.empark.data.api.electricvehicle.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ElectricVehicleSession(
    val id: String,
    val status: ElectricVehicleSessionStatus,
): Serializable
