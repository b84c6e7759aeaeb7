/*
 * Gson request body naming, by session_uuid, the charging session to stop.
 */
package com.solvezo.empark.data.rest.api.requestobjects

import com.google.gson.annotations.SerializedName

data class EOSStopChargingSessionRequest(@SerializedName("session_uuid") val session_uuid: String)
