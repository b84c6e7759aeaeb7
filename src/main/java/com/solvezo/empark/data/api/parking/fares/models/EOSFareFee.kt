/*
 * Holds a fee as a type and value pair, both kept as strings.
 */
package com.solvezo.empark.data.api.parking.fares.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class EOSFareFee(
    val type: String,
    val value: String
) : Serializable
