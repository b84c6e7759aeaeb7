/*
 * Minimal session reply holding only an id and a status, both required by its adapter.
 */
package com.solvezo.empark.data.api.electricvehicle_legacy.models

import java.io.Serializable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LegacyElectricVehicleSessionResponse(
    val id: String,
    val status: LegacyElectricVehicleSessionStatus
) : Serializable
