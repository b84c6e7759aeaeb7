/*
 * Serializable contract for a search filter identified by an id and an EVFilterType.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import java.io.Serializable

interface ChargingStationSearchFilter: Serializable {
    val id: String
    val type: EVFilterType
}
