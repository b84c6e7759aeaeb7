package com.solvezo.empark.data.api.parking.bsm.models

import java.io.Serializable
import com.squareup.moshi.Json as FieldMapping
import com.squareup.moshi.JsonClass

/**
 * scheduleDescription has a default, so the generated adapter may build this class through the
 * synthetic defaults constructor.
 */
@JsonClass(generateAdapter = true)
data class BsmSessionDetails(
    @FieldMapping(name = "geo_description")
    val geoDescription: String,
    @FieldMapping(name = "tariff_max_duration")
    val tariffMaxDuration: String,
    @FieldMapping(name = "schedule_description")
    val scheduleDescription: String? = null
) : Serializable
