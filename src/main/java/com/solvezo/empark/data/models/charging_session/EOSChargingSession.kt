/*
 * Identifies a charging session by the UUID that Gson reads from "session_uuid".
 */
package com.solvezo.empark.data.models.charging_session

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class EOSChargingSession(
    @SerializedName("session_uuid") val uuid: String,
) : Serializable
