/*
 * One occupancy band: lower and upper float bounds, plus border and fill colours that Gson reads
 * from JSON as strings.
 */
package com.solvezo.empark.data.models.occupancy

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class EOSOccupancyViewConfig(
    @SerializedName("lower_bound") val lowerBound: Float,
    @SerializedName("upper_bound") val upperBound: Float,
    @SerializedName("border_color") val borderColor: String,
    @SerializedName("fill_color") val fillColor: String,
): Serializable
