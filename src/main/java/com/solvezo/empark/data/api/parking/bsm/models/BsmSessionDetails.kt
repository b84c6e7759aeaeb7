/*
 * Holds a session's location text, maximum tariff duration and optional schedule text, mapped from
 * snake_case JSON keys; only schedule_description may be left out.
 */
package com.solvezo.empark.data.api.parking.bsm.models

import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BsmSessionDetails(
    @Json(name = "geo_description")
    val geoDescription: String,
    @Json(name = "tariff_max_duration")
    val tariffMaxDuration: String,
    @Json(name = "schedule_description")
    val scheduleDescription: String? = null
) : Serializable
