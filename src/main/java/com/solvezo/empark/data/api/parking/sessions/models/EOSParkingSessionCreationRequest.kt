/*
 * Holds the request body for creating a parking session, turned into JSON by a Moshi-generated
 * adapter. Properties marked with @Json map to the wire keys, while the @Transient ones carry
 * selection state that both JSON and Java serialization skip. The start time is kept twice:
 * startDateObject is what gets sent, and a cached Date is derived from it on demand.
 */
package com.solvezo.empark.data.api.parking.sessions.models

import unnamed.GeoCenterViewModel
import com.solvezo.empark.data.api.parking.fares.models.EOSFareValue
import com.solvezo.empark.data.api.parking.fares.models.EOSTimePair
import com.solvezo.empark.data.api.vehicles.models.VehicleResponse
import com.solvezo.empark.data.models.EOSCoordinate
import com.solvezo.empark.data.models.EOSDateObject
import com.solvezo.empark.data.models.EOSPlateRegistration
import java.io.Serializable
import java.util.Date
import com.squareup.moshi.Json
import unnamed.GeoPositionViewModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EOSParkingSessionCreationRequest(
    var type: String,
    @Json(name = "plate") var plateRegistration: EOSPlateRegistration? = null,
    @Json(name = "position_token") var positionToken: String? = null,
    @Json(name = "cost_time_pair") var costTimePair: EOSTimePair? = null,
    @Json(name = "dtstart") var startDateObject: EOSDateObject? = null,
    @Json(name = "account_token") var accountToken: String? = null,
    @Json(name = "coordinates") var rememberVehicleCoordinates: DoubleArray? = null,
    @Json(name = "parking_coordinates") var parkingCoordinates: EOSCoordinate? = null,
    @Json(name = "promise_token") var promiseToken: String? = null,
    @Json(name = "payment_document_token") var paymentDocumentToken: String? = null,

    @Transient var geoCenter: GeoCenterViewModel? = null,
    @Transient var geoPosition: GeoPositionViewModel? = null,
    @Transient var vehicle: VehicleResponse? = null,
    @Transient var selectedFare: EOSFareValue? = null,
    @Transient var gpsCoordinates: EOSCoordinate? = null
) : Serializable {

    /**
     * Only the type is set; every other property keeps its null default.
     */
    constructor(initialType: String) : this(type = initialType)

    // Lazily derived from startDateObject on first read
    @Transient
    private var cachedStartDate: Date? = null

    var startDate: Date?
        get() {
            // A null result is not stored, so later reads retry the conversion until
            // startDateObject yields a date.
            if (cachedStartDate == null) {
                cachedStartDate = startDateObject?.asDate()
            }
            return cachedStartDate
        }
        set(value) {
            // Assigning null is ignored: neither startDateObject nor the cache is cleared.
            if (value != null) {
                startDateObject = EOSDateObject.fromDate(value)
                cachedStartDate = value
            }
        }

    fun setRememberVehicleCoordinates(vehicleCoordinates: EOSCoordinate?) {
        if (vehicleCoordinates != null) {
            // Longitude comes first, so lon 2.17 and lat 41.38 become [2.17, 41.38]. A null
            // argument leaves the existing array unchanged.
            rememberVehicleCoordinates = doubleArrayOf(vehicleCoordinates.longitude, vehicleCoordinates.latitude)
        }
    }

}
