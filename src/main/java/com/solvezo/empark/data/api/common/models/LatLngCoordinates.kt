/*
 * Holds a latitude and longitude pair from the API and converts it into the app's EOSCoordinate or
 * a Google Maps LatLng.
 */
package com.solvezo.empark.data.api.common.models

import com.solvezo.empark.data.models.EOSCoordinate
import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class LatLngCoordinates(val lat: Double, val lng: Double) : Serializable {
    fun toEOSCoordinate() = EOSCoordinate(lat, lng)
    fun toLatLng() = LatLng(lat, lng)
}
