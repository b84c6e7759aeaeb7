/*
 * Holds one parking-pass entry of the history response as a HistoryProductResponse, and Moshi
 * builds its JSON adapter from the annotation.
 */
package com.solvezo.empark.data.api.history.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.Price
import com.squareup.moshi.JsonClass

/**
 * Unlike an offense, a pass holds a list of plates and a start and end date, and discount is
 * nullable.
 */
@JsonClass(generateAdapter = true)
data class HistoryParkingPass(
    override val type: HistoryProductType,
    override val chargedDate: ApiDate?,
    override val financialTransactionId: String?,
    val id: String,
    val eosPositionId: String,
    val plates: List<Plate>,
    override val referenceDate: ApiDate,
    val startDate: ApiDate,
    val endDate: ApiDate,
    val description: String,
    val price: Price,
    val cost: Price,
    val discount: ParkingPassDiscount?,
) : HistoryProductResponse
