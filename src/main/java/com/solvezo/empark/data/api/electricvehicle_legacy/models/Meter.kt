/*
 * Meter reading with its units and its value, both kept as strings; Moshi generates the adapter.
 */
package com.solvezo.empark.data.api.electricvehicle_legacy.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Meter(
        val units: String,
        val value: String
) : Serializable
