/*
 * Defines the history entry for a parking session, which carries its own id, time span, position,
 * single plate and cost alongside the shared HistoryProductResponse properties.
 */
package com.solvezo.empark.data.api.history.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.Price
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this class's adapter; chargedDate and financialTransactionId are nullable and
 * may be absent.
 */
@JsonClass(generateAdapter = true)
data class HistoryParkingSession(
    override val type: HistoryProductType,
    override val chargedDate: ApiDate?,
    override val financialTransactionId: String?,
    val id: String,
    override val referenceDate: ApiDate,
    val startDate: ApiDate,
    val endDate: ApiDate,
    val eosPositionId: String,
    val plate: Plate,
    val cost: Price
) : HistoryProductResponse
