/*
 * Pairs a short and a long text describing a connector group's availability.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ConnectorGroupAvailabilityDescription(
    val short: String,
    val long: String
) : Serializable
