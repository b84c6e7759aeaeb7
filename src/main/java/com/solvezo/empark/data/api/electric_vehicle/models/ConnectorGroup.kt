/*
 * Holds one connector group read from JSON: its definition, its availability, an optional minimum
 * cost text and its connectors.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ConnectorGroup(
    val groupDefinition: ConnectorGroupDefinition,
    val availability: ConnectorGroupAvailability,
    val minimumCostPerUnitDescription: String?,
    val connectors: List<Connector>
) : Serializable
