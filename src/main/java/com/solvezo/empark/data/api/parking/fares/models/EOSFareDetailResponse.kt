/*
 * Holds a fare quote decoded by a Moshi-generated adapter, pairing quoted and charged cost and
 * duration in milliseconds with a cost breakdown, an end date wrapper and a transaction id that
 * may be absent.
 */
package com.solvezo.empark.data.api.parking.fares.models

import com.solvezo.empark.data.api.parking.transactions.models.EOSTransactionCostDetails
import com.solvezo.empark.data.models.EOSDateObject
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.util.Date

@JsonClass(generateAdapter = true)
data class EOSFareDetailResponse(
    @Json(name = "cost") val cost: Double,
    @Json(name = "charged_cost") val chargedCost: Double,
    @Json(name = "duration_ms") val durationMs: Long,
    @Json(name = "charged_duration_ms") val chargedDurationMs: Long,
    @Json(name = "parking_transaction") val parkingTransaction: Long? = null,
    @Json(name = "end_date") val endDateObject: EOSDateObject,
    @Json(name = "cost_details") val costDetails: EOSTransactionCostDetails
) : Serializable {
    /**
     * Recomputed from endDateObject on each read, so no Date is stored or serialized.
     */
    val endDate: Date
        get() = endDateObject.asDate()
}
