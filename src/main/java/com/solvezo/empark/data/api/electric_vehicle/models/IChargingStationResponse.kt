/*
 * Common read-only fields of charging station responses (location, identifier, name and owner),
 * Serializable like the filter models.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import java.io.Serializable

interface IChargingStationResponse : Serializable {
    val coordinates: LatLngCoordinates
    val id: String
    val name: String
    val owner: ChargingStationOwner
}
