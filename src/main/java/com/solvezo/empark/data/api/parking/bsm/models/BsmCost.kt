/*
 * Holds a single cost entry whose only field is a required description.
 */
package com.solvezo.empark.data.api.parking.bsm.models

import java.io.Serializable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BsmCost(
    val description: String
) : Serializable
