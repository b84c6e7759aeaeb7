package com.solvezo.empark.data.api.occupancy.models

import java.io.Serializable
import com.squareup.moshi.Json as FieldMapping
import com.squareup.moshi.JsonClass

/**
 * All three fields are required. JSON names come from FieldMapping, e.g. total_spots maps to
 * totalSpots.
 */
@JsonClass(generateAdapter = true)
data class EOSOccupancyResponse(
        @FieldMapping(name = "total_spots") val totalSpots: Int,
        @FieldMapping(name = "predicted_free_spots") val predictedFreeSpots: Int,
        @FieldMapping(name = "position_token") val positionToken: String,
) : Serializable
