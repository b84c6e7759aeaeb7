/*
 * Holds a fare response decoded from JSON: two optional lists of fare values, a required start
 * date object, an optional fee, promise token and meta, and a start Date that is converted lazily
 * and then cached.
 */
package com.solvezo.empark.data.api.parking.fares.models

import com.solvezo.empark.data.models.EOSDateObject
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.util.Date

@JsonClass(generateAdapter = true)
data class EOSFaresData(
    @Json(name = "values") val mainValues: List<EOSFareValue>? = null,
    @Json(name = "simple_view") val allValues: List<EOSFareValue>? = null,
    @Json(name = "dt_start") val startDateObject: EOSDateObject,
    @Json(name = "fee") val fee: EOSFareFee? = null,
    @Json(name = "promise_token") val promiseToken: String? = null,
    @Json(name = "meta") val meta: EOSFaresMeta? = null
) : Serializable {
    /**
     * Being transient, the cache is skipped by Java serialization; it is declared outside the
     * constructor, so data-class equality ignores it.
     */
    @Transient
    private var startDateCache: Date? = null
    /**
     * The first read converts and stores the date, and later reads return the stored Date.
     */
    val startDate: Date
        get() = startDateCache ?: startDateObject.asDate().also { startDateCache = it }
}
