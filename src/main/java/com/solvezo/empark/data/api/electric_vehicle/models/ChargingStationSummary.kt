/*
 * Holds a charging station's name, address, country, time zone, optional parking type and
 * coordinates. Moshi finds its generated ChargingStationSummaryJsonAdapter through the JsonClass
 * annotation.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import java.io.Serializable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChargingStationSummary(
    val name: String,
    val address: String,
    val country: String,
    val timeZone: String,
    val parkingType: ChargingStationParkingType?,
    val coordinates: LatLngCoordinates
): Serializable
