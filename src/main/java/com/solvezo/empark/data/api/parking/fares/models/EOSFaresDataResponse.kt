/*
 * Models the fares response: two optional fare lists, a required start date, and optional fee,
 * promise token and meta. It converts the start date to a Date once and caches it.
 */
package com.solvezo.empark.data.api.parking.fares.models

import com.solvezo.empark.data.api.parking.common.EOSMetaInfo
import com.solvezo.empark.data.models.EOSDateObject
import java.io.Serializable
import java.util.Date
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EOSFaresDataResponse(
    @Json(name = "values") val mainValues: List<EOSFareValue>? = null,
    @Json(name = "simple_view") val allValues: List<EOSFareValue>? = null,
    @Json(name = "dt_start") val startDateObject: EOSDateObject,
    @Json(name = "fee") val fee: EOSFareFee? = null,
    @Json(name = "promise_token") val promiseToken: String? = null,
    @Json(name = "meta") val meta: EOSMetaInfo? = null
) : Serializable {

    /** Lazily filled cache of [startDate]. **/
    @Transient
    private var cachedStartDate: Date? = null

    /**
     * The first read converts startDateObject and stores the result, and later reads return the
     * stored Date.
     */
    val startDate: Date
        get() = cachedStartDate
                ?: startDateObject.asDate().also { cachedStartDate = it }
}
