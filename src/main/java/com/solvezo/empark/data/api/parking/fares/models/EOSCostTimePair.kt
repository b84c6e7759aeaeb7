/*
 * Holds an optional cost and two optional durations, all mutable and defaulting to null; Json
 * annotations map them to snake_case keys.
 */
package com.solvezo.empark.data.api.parking.fares.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class EOSCostTimePair(
    @Json(name="cost")
    var cost: kotlin.Double? = null,
    @Json(name="duration_ms")
    var durationMs: kotlin.Long? = null,
    @Json(name="charged_duration_ms")
    var chargedDurationMs: kotlin.Long? = null
) : Serializable
