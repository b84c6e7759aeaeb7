package com.solvezo.empark.data.api.occupancy.models

import java.io.Serializable
import com.squareup.moshi.Json as FieldMapping
import com.squareup.moshi.JsonClass

/**
 * lowerBound is never compared with upperBound. The colour fields stay unparsed strings.
 */
@JsonClass(generateAdapter = true)
data class EOSOccupancyViewConfig(
        @FieldMapping(name = "lower_bound") val lowerBound: Float,
        @FieldMapping(name = "upper_bound") val upperBound: Float,
        @FieldMapping(name = "border_color") val borderColor: String,
        @FieldMapping(name = "fill_color") val fillColor: String
): Serializable
