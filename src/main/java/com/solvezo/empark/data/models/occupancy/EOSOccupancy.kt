/*
 * Gson-mapped record of total and predicted free spots for the position named by its token.
 */
package com.solvezo.empark.data.models.occupancy

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class EOSOccupancy(
    @SerializedName("total_spots") val totalSpots: Int,
    @SerializedName("predicted_free_spots") val predictedFreeSpots: Int,
    @SerializedName("position_token") val positionToken: String
): Serializable
