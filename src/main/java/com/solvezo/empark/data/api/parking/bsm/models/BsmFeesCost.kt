/*
 * Pairs a required total_cost with a description that is null when absent or JSON null.
 */
package com.solvezo.empark.data.api.parking.bsm.models

import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BsmFeesCost(
    @Json(name = "total_cost") val totalCost: BsmCost,
    val description: String?,
) : Serializable
