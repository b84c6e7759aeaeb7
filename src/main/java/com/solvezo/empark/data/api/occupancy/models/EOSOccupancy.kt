/*
 * Holds an occupancy reading of total spots, predicted free spots and a position token, read from
 * snake_case JSON keys and Serializable.
 */
package com.solvezo.empark.data.api.occupancy.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class EOSOccupancy(
    @Json(name = "total_spots")
    val totalSpots: Int,
    @Json(name = "predicted_free_spots")
    val predictedFreeSpots: Int,
    @Json(name = "position_token")
    val positionToken: String
) : Serializable
