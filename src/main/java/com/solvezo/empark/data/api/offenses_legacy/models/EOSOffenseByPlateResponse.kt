/*
 * Wraps the list of plate offenses; a missing plate_offenses key leaves it empty.
 */
package com.solvezo.empark.data.api.offenses_legacy.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EOSOffenseByPlateResponse(
    @Json(name = "plate_offenses")
    var plateOffenses: List<EOSOffenseByPlate> = listOf()
)
