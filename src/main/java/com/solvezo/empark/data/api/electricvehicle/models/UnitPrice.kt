/*
 * Per-unit price as currency, units and value strings, mapped to JSON by Moshi and
 * Java-serializable.
 */
package com.solvezo.empark.data.api.electricvehicle.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class UnitPrice(
    val currency: String,
    val units: String,
    val value: String
) : Serializable
