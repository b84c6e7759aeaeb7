/*
 * Pairs a parking meter version with a list of center managedIds.
 */
package com.solvezo.empark.data.api.geo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GeoCentersParkingVersionResponse(

    val version: ParkingMeterVersion,

    val centerManagedIds: List<String>
)
