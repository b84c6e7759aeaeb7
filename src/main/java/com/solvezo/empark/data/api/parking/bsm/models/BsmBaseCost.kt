/*
 * Holds a parsed cost whose cost part is required and whose base rate may be absent.
 */
package com.solvezo.empark.data.api.parking.bsm.models

import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BsmBaseCost(
    @Json(name = "cost")
    val cost: BsmCost,

    @Json(name = "base_rate")
    val baseRate: BsmCost?
) : Serializable
