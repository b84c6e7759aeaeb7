/*
 * JSON model of a meter reading, keeping both units and value as non-null strings.
 */
package com.solvezo.empark.data.api.electricvehicle.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Meter(
    val units: String,
    val value: String
) : Serializable
