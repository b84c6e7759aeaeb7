package com.solvezo.empark.data.api.occupancy.models

import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All three fields are required. JSON names come from @Json, e.g. total_spots maps to
 * totalSpots.
 */
@JsonClass(generateAdapter = true)
data class EOSOccupancyResponse(
        @Json(name = "total_spots") val totalSpots: Int,
        @Json(name = "predicted_free_spots") val predictedFreeSpots: Int,
        @Json(name = "position_token") val positionToken: String,
) : Serializable
