/*
 * Models a parking session decoded from JSON by a Moshi-generated adapter, holding its start as an
 * EOSDateObject that is exposed as a cached Date. getStartDate converts the date object once and
 * reuses the result, setStartDate rewrites both the object and the cache together, and getEndDate
 * adds the cost-time pair's real duration to that start.
 */
package com.solvezo.empark.data.api.parking.sessions.models

import com.solvezo.empark.data.api.parking.transactions.models.EOSSimpleCostDetails
import com.solvezo.empark.data.api.parking.transactions.models.EOSSimpleDetailsItem
import com.solvezo.empark.data.models.EOSCoordinate
import com.solvezo.empark.data.models.EOSDateObject
import com.solvezo.empark.data.models.EOSPlateRegistration
import java.io.Serializable
import java.util.Date
import kotlin.jvm.Transient
import unnamed.GeoPositionViewModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The transient cache is left out of Java serialization, so after deserialization it is empty and
 * refills on the next getStartDate call.
 */
@JsonClass(generateAdapter = true)
data class EOSParkingSessionResponse(
    var token: String,
    var type: String,
    var interruptible: Boolean = false,
    @Json(name = "plate")
    var plateRegistration: EOSPlateRegistration,

    @Json(name = "position_token")
    var positionToken: String,
    @Json(name = "cost_time_pair")
    var costTimePair: EOSCostTimePair?,
    @Json(name = "dtstart")
    var startDateObject: EOSDateObject,
    @Json(name = "account_token")
    var accountToken: String? = null,

    @Json(name = "coordinates")
    var rememberVehicleCoordinates: DoubleArray?,

    @Json(name = "parking_coordinates")
    var parkingCoordinates: EOSCoordinate? = null,

    @Transient
    var geoPosition: GeoPositionViewModel? = null,

    @Json(name = "is_bsm")
    var isBsm: Boolean = false,
    @Json(name = "total_cost")
    val totalCost: EOSSimpleDetailsItem? = null,
    @Json(name = "cost_details")
    val costDetails: EOSSimpleCostDetails?
) : Serializable {

    // Lazily derived from startDateObject and cached.
    @Transient
    private var cachedStartDate: Date? = null

    fun getStartDate(): Date {
        var out: Date? = cachedStartDate
        if (out == null) {
            out = startDateObject.asDate()
            cachedStartDate = out
        }

        return out!!
    }

    /**
     * A null value is ignored, leaving the current start unchanged.
     */
    fun setStartDate(value: Date?) {
        if (null == value) {
            return
        }

        // Both are updated so the cache never returns a date older than startDateObject.
        startDateObject = EOSDateObject.fromDate(value)
        cachedStartDate = value
    }

    fun getEndDate(): Date? {
        val realDurationMs: Number? = costTimePair?.let {
            it.realDurationMs
        }
        // Example: a start of 1,000,000 ms plus a realDurationMs of 60,000 gives an end of
        // 1,060,000 ms; a missing pair or duration gives null.
        return if (null != realDurationMs) {
            Date(getStartDate().time + realDurationMs.toLong())
        } else null
    }
}
