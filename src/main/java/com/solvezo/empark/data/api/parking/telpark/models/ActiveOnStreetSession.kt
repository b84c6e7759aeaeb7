/*
 * Immutable record of an on-street parking session as read from JSON, with id and type passed up
 * to the ActiveSession constructor; geoPosition is its one mutable field, and the generated
 * adapter never reads or writes it.
 */
package com.solvezo.empark.data.api.parking.telpark.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.Price

import unnamed.GeoPosition
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActiveOnStreetSession(
    override val id: String,
    override val type: ParkingProductType,
    val plate: Plate,
    val startDate: ApiDate,
    val endDate: ApiDate,
    val positionId: String,
    val cost: Price,
    val isBsm: Boolean,
    val coordinates: LatLngCoordinates?,
    val isInterruptible: Boolean
) : ActiveSession(id, type) {

    // Not part of the JSON payload; assigned separately
    @Transient
    var geoPosition: GeoPosition? = null
}
