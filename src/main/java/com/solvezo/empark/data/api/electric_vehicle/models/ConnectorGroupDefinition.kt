/*
 * Holds a connector group's title, subtitle and ConnectorType icon, all required when parsed from
 * JSON.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ConnectorGroupDefinition(
    val title: String,
    val subtitle: String,
    val icon: ConnectorType
) : Serializable
