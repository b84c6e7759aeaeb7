/*
 * Models an active on-street parking pass, passing id and type up to ActiveParkingProductResponse;
 * positionId and discount are the only properties allowed to be null.
 */
package com.solvezo.empark.data.api.parking.telpark.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.Price
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActiveOnStreetPass(
    override val id: String,
    override val type: ParkingProductType,
    val plates: List<Plate>,
    val startDate: ApiDate,
    val endDate: ApiDate,
    val positionId: String?,
    val description: String,
    val cost: Price,
    val discount: ParkingPassDiscount?,
): ActiveParkingProductResponse(id, type)
