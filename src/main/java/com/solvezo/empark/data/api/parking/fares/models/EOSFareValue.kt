/*
 * Holds one fare entry read from JSON, with durations in milliseconds, and derives a whole-second
 * duration and a Date from the stored fields.
 */
package com.solvezo.empark.data.api.parking.fares.models

import com.solvezo.empark.data.models.EOSDateObject
import java.io.Serializable
import java.util.Date
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EOSFareValue(
    @Json(name = "cost") val cost: Double,
    @Json(name = "charged_cost") var chargedCost: Double? = null,
    @Json(name = "real_duration") var realDurationMs: Long? = null,
    @Json(name = "charged_duration") val chargedDurationMs: Long,
    @Json(name = "end_date") val endDateObject: EOSDateObject? = null
) : Serializable {


    /**
     * Integer division truncates, so 90500 ms gives 90 seconds.
     */
    val chargedDurationInSeconds: Long
        get() = chargedDurationMs / 1000

    /**
     * Null when end_date was absent or null in the JSON.
     */
    val endDate: Date?
        get() = endDateObject?.asDate()
}
