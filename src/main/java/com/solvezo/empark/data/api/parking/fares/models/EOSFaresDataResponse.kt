package com.solvezo.empark.data.api.parking.fares.models

import com.solvezo.empark.data.api.parking.common.EOSMetaInfo
import com.solvezo.empark.data.models.EOSDateObject
import java.io.Serializable
import java.util.Date
import com.squareup.moshi.Json as FieldMapping
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EOSFaresDataResponse(
    @FieldMapping(name = "values") val mainValues: List<EOSFareValue>? = null,
    @FieldMapping(name = "simple_view") val allValues: List<EOSFareValue>? = null,
    @FieldMapping(name = "dt_start") val startDateObject: EOSDateObject,
    @FieldMapping(name = "fee") val fee: EOSFareFee? = null,
    @FieldMapping(name = "promise_token") val promiseToken: String? = null,
    @FieldMapping(name = "meta") val meta: EOSMetaInfo? = null
) : Serializable {

    /** Lazily filled cache of [startDate]. **/
    @Transient
    private var cachedStartDate: Date? = null

    /**
     * The cache is transient, so it is empty after Java deserialization and rebuilt on first read.
     * Concurrent first reads may each call asDate().
     */
    val startDate: Date
        get() = cachedStartDate
                ?: startDateObject.asDate().also { cachedStartDate = it }
}
