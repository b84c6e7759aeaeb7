/*
 * Models a parking session that a Moshi-generated adapter reads and writes as JSON, holding the
 * plate, position token, start date and an optional fare cost/time pair. The start is stored as a
 * date object for serialization and exposed as a Date through a cache that fills on first read.
 * The end date is derived from that start plus the fare's duration.
 */
package com.solvezo.empark.data.api.parking.sessions.models

import com.solvezo.empark.data.api.parking.fares.models.EOSCostTimePair
import com.solvezo.empark.data.models.EOSBasePositionInfoData
import com.solvezo.empark.data.models.EOSCoordinate
import com.solvezo.empark.data.models.EOSDateObject
import com.solvezo.empark.data.models.EOSPlateRegistration
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.util.Date
import kotlin.jvm.Transient

@JsonClass(generateAdapter = true)
data class EOSParkingSession(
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
        var positionInfo: EOSBasePositionInfoData? = null,

        @Json(name = "is_bsm")
        var isBsm: Boolean = false
) : Serializable {

    /**
     * Transient, so Java serialization skips it; after deserialization it is null and is rebuilt
     * from startDateObject on first read.
     */
    @Transient
    private var cachedStartDate: Date? = null

    var startDate: Date
        set(value) {
            // Both fields are updated together so the getter does not return an older cached Date.
            startDateObject = EOSDateObject.fromDate(value)
            cachedStartDate = value
        }
        get() {
            // Cache the converted date so it is only computed once
            if (cachedStartDate == null) {
                cachedStartDate = startDateObject.asDate()
            }
            return cachedStartDate!!
        }
    /**
     * Null when there is no cost/time pair or no duration; for example, a 10:00 start with
     * durationMs 3600000 gives 11:00.
     */
    val endDate: Date?
        get() = costTimePair?.durationMs?.toLong()?.let { Date(startDate.time + it) }
}
