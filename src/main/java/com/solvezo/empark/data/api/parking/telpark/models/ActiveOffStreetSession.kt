/*
 * Models an active off-street parking session that its generated Moshi adapter reads from and
 * writes to JSON.
 */
package com.solvezo.empark.data.api.parking.telpark.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.Plate
import com.squareup.moshi.JsonClass
import unnamed.GeoPosition

@JsonClass(generateAdapter = true)
data class ActiveOffStreetSession(
    override val id: String,
    override val type: ParkingProductType,
    val plate: Plate,
    val startDate: ApiDate,
    val positionId: String,
) : ActiveSession(id, type) {
    /**
     * Declared outside the constructor, so the adapter never reads or writes it and data-class
     * equality ignores it.
     */
    @Transient
    var geoPosition: GeoPosition? = null
}
