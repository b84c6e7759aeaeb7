/*
 * Response pairing a context token with view configs, where the list defaults to empty when the
 * config key is absent.
 */
package com.solvezo.empark.data.api.occupancy.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class EOSOccupancyViewConfigResponse(
    @Json(name = "context_token")
    val contextToken: String,
    @Json(name = "config")
    val viewConfigs: List<EOSOccupancyViewConfig> = emptyList()
) : Serializable
