/*
 * Holds one fare breakdown decoded from JSON: a raw and a charged cost, a raw and a charged
 * duration, an optional parking_transaction Long, and an end date object.
 */
package com.solvezo.empark.data.api.parking.fares.models

import com.solvezo.empark.data.models.EOSDateObject
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.util.Date

@JsonClass(generateAdapter = true)
data class EOSFareDetail(
    @Json(name = "cost") val cost: Double,
    @Json(name = "charged_cost") val chargedCost: Double,
    @Json(name = "duration_ms") val durationMs: Long,
    @Json(name = "charged_duration_ms") val chargedDurationMs: Long,
    @Json(name = "parking_transaction") val parkingTransaction: Long? = null,
    @Json(name = "end_date") val endDateObject: EOSDateObject
) : Serializable {
    /**
     * Converts the date again on every read, because nothing is cached here.
     */
    val endDate: Date
        get() = endDateObject.asDate()
}
