/*
 * Request body for a fare detail lookup. The @Json names give the snake_case keys used on the
 * wire, and only promise_token may be left out, defaulting to null.
 */
package com.solvezo.empark.data.api.parking.fares.models

import com.solvezo.empark.data.models.EOSDateObject
import com.solvezo.empark.data.models.EOSPlateRegistration
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EOSFareDetailRequest(
        @Json(name = "position_token")
        var positionToken: String,

        @Json(name = "dtstart")
        var startDate: EOSDateObject,

        var plate: EOSPlateRegistration,

        @Json(name = "cost_time_pair")
        var costTimePair: EOSTimePair,

        @Json(name = "promise_token")
        val promiseToken: String? = null
)
