/*
 * Describes a range from lowerBound to upperBound with border and fill colour strings, read from
 * snake_case JSON keys; all four fields are non-null and have no defaults.
 */
package com.solvezo.empark.data.api.occupancy.models

import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EOSOccupancyViewConfig(
        @Json(name = "lower_bound") val lowerBound: Float,
        @Json(name = "upper_bound") val upperBound: Float,
        @Json(name = "border_color") val borderColor: String,
        @Json(name = "fill_color") val fillColor: String
): Serializable
