package com.solvezo.empark.data.api.occupancy.models

import unnamed.Json
import unnamed.JsonClass
import java.io.Serializable

/**
 * contextToken is required. A missing "config" falls back to an empty list.
 */
@JsonClass(generateAdapter = true)
data class EOSOccupancyViewConfigResponse(
    @Json(name = "context_token")
    val contextToken: String,
    @Json(name = "config")
    val viewConfigs: List<EOSOccupancyViewConfig> = emptyList()
) : Serializable
