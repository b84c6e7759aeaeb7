/*
 * Records a connector group's availability status, its short and long description and its usedAt
 * date, all three required and non-null.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ConnectorGroupAvailability(
    val status: ConnectorGroupAvailabilityStatus,
    val description: ConnectorGroupAvailabilityDescription,
    val usedAt: ApiDate
) : Serializable
