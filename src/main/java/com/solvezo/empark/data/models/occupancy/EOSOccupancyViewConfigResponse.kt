/*
 * Groups the band configs for one context token, and the config list defaults to empty when built
 * from Kotlin.
 */
package com.solvezo.empark.data.models.occupancy

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class EOSOccupancyViewConfigResponse(
    @SerializedName("context_token") val contextToken: String,
    @SerializedName("config") val viewConfigs: List<EOSOccupancyViewConfig> = emptyList(),
): Serializable
