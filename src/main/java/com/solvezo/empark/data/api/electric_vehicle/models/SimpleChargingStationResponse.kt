/*
 * Holds one charging station as read from JSON: the shared station fields plus its availability
 * status and an optional manual activation flag.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SimpleChargingStationResponse(
    override val id: String,
    override val name: String,
    override val owner: ChargingStationOwner,
    override val coordinates: LatLngCoordinates,
    val availabilityStatus: ChargingStationAvailabilityStatus,
    val manualActivation: Boolean?,
) : IChargingStationResponse
