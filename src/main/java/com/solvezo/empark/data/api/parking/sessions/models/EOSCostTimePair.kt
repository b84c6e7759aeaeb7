/*
 * Holds a cost together with the real and charged durations in milliseconds. The generated Moshi
 * adapter reads it from JSON and writes it back.
 */
package com.solvezo.empark.data.api.parking.sessions.models

import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EOSCostTimePair(

        @Json(name = "cost")
        var cost: Double? = null,


        @Json(name = "real_duration_ms")
        var realDurationMs: Long? = null,


        @Json(name = "charged_duration_ms")
        var chargedDurationMs: Long? = null

) : Serializable
