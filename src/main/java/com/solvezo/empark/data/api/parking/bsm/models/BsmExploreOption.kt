/*
 * Holds one explore option as four required strings; @Json maps three snake_case JSON keys, and
 * Serializable lets instances be passed whole.
 */
package com.solvezo.empark.data.api.parking.bsm.models

import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BsmExploreOption(
    val token: String,
    @Json(name = "geo_description") val geoDescription: String,
    @Json(name = "tariff_description") val tariffDescription: String,
    @Json(name = "schedule_description") val scheduleDescription: String,
) : Serializable
