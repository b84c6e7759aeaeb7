/*
 * Wraps a history response: total, offset and count integers alongside the session details that
 * Gson reads from "sessions_list".
 */
package com.solvezo.empark.data.models.charging_session

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class EOSChargingSessionsHistory(
    val total: Int,
    val offset: Int,
    val count: Int,
    @SerializedName("sessions_list") val sessions: List<EOSChargingSessionDetails>
) : Serializable
