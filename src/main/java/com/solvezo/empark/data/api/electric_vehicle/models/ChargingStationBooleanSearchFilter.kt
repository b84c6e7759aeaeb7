/*
 * Pairs a filter id with a boolean value, and its type is fixed to BOOLEAN rather than passed in.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChargingStationBooleanSearchFilter(
    override val id: String,
    val value: Boolean
) : ChargingStationSearchFilter {
    override val type: EVFilterType = EVFilterType.BOOLEAN
}
