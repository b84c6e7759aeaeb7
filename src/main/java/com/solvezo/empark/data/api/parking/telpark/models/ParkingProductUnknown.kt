/*
 * Product response holding only an id and type, both passed to the ActiveParkingProductResponse
 * constructor; it is also Serializable.
 */
package com.solvezo.empark.data.api.parking.telpark.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ParkingProductUnknown(
    override val id: String,
    override val type: ParkingProductType) : ActiveParkingProductResponse(id, type),
    Serializable
