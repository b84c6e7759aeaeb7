/*
 * Holds the data of an extension request: a required type and cost_time_pair, plus a promise_token
 * that defaults to null and may be omitted.
 */
package com.solvezo.empark.data.api.parking.sessions.models

import com.solvezo.empark.data.api.parking.fares.models.EOSTimePair
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class EOSParkingSessionExtensionRequest(
        var type: String,
        @Json(name = "cost_time_pair")
        var costTimePair: EOSTimePair,
        @Json(name = "promise_token")
        var promiseToken: String? = null) : Serializable
