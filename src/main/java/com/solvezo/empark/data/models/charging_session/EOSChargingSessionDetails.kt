/*
 * Gathers one charging session's status, identifiers, timing, metered energy, cost and unit price,
 * which Gson maps from snake_case JSON through the serialized names.
 */
package com.solvezo.empark.data.models.charging_session

import com.solvezo.empark.data.models.EOSDateObject
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class EOSChargingSessionDetails(
    val status: EOSChargingSessionStatus,
    @SerializedName("session_uuid") val uuid: String,
    @SerializedName("session_context_id") val contextId: String,
    @SerializedName("start_date") val startDate: EOSDateObject?,
    @SerializedName("end_date") val endDate: EOSDateObject?,
    @SerializedName("meter_value") val meterValue: EOSChargingSessionMeterValue?,
    val cost: EOSChargingSessionCost?,
    @SerializedName("unit_price") val unitPrice: EOSChargingSessionUnitPrice?
) : Serializable
