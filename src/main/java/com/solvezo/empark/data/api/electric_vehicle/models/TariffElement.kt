/*
 * Holds one titled string value within a tariff, read from JSON by Moshi.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import java.io.Serializable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TariffElement(
    val title: String,
    val value: String,
) : Serializable
