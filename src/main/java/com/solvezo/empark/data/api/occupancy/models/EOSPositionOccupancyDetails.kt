/*
 * Display values for one position: an optional free-spot count, with fill and border colors as
 * ints.
 */
package com.solvezo.empark.data.api.occupancy.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class EOSPositionOccupancyDetails(
    val freeParkingSpots: Int?,
    val fillColor: Int,
    val borderColor: Int
) : Serializable
