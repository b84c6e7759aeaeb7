/*
 * Describes one connector of a charging point, with identifiers, type, text, integer power and
 * optional tariff details; Moshi uses the generated SimpleConnectorJsonAdapter for it.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import java.io.Serializable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SimpleConnector(
    val id: String,
    val chargingPointId: String,
    val type: ConnectorType,
    val name: String,
    val description: String,
    val power: Int,
    val costPerUnitDescription: String?,
    val currentTariff: Tariff?,
): Serializable
