/*
 * Top-level filters payload; its only field is the required quick filter group.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import java.io.Serializable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EVFiltersResponse(
    val quick: EVFilterGroup
) : Serializable
