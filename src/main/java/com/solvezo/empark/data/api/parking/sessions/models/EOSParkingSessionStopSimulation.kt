/*
 * Carries the figures for stopping a parking session: the charged cost, end date and cost details,
 * plus optional initial and not-used amounts.
 */
package com.solvezo.empark.data.api.parking.sessions.models

import com.solvezo.empark.data.api.parking.transactions.models.EOSTransactionCostDetails
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * charged_cost, end_date and cost_details have no defaults and must be present, while the other
 * fields become null when absent. Amounts are strings, and durations are Long milliseconds.
 */
@JsonClass(generateAdapter = true)
data class EOSParkingSessionStopSimulation(
    @Json(name = "charged_cost")
    val chargedCost: String,
    @Json(name = "end_date")
    val endDate: String,
  
    @Json(name = "initial_charged_cost")
    val initialChargedCost: String? = null,
  
    @Json(name = "initial_charged_duration_ms")
    val initialChargedDurationMs: Long? = null,
  
    @Json(name = "not_used_cost")
    val notUsedCost: String? = null,
  
    @Json(name = "not_used_fee")
    val notUsedFee: String? = null,
  
    @Json(name = "not_used_charged_duration_ms")
    val notUsedChargedDurationMs: Long? = null,
  
    @Json(name = "cost_details")
    val costDetails: EOSTransactionCostDetails
) : Serializable
