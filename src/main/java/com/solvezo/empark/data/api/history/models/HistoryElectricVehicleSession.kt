/*
 * Holds one past electric vehicle session from the history API, filling the four
 * HistoryProductResponse members through its overridden properties and adding its own identifiers,
 * time span, cost, metering unit, unit price and status; the annotation has Moshi use a dedicated
 * adapter class for it.
 */
package com.solvezo.empark.data.api.history.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.Price
import com.solvezo.empark.data.api.electricvehicle_legacy.models.LegacyElectricVehicleSessionStatus
import com.solvezo.empark.data.api.electricvehicle_legacy.models.Meter
import com.solvezo.empark.data.api.electricvehicle_legacy.models.UnitPrice

import com.squareup.moshi.JsonClass

/**
 * Only chargedDate and financialTransactionId may be null; every other property is required when
 * the object is read from JSON.
 */
@JsonClass(generateAdapter = true)
data class HistoryElectricVehicleSession(
    override val type: HistoryProductType,
    override val chargedDate: ApiDate?,
    override val financialTransactionId: String?,
    val id: String,
    val contextId: String,
    override val referenceDate: ApiDate,
    val startDate: ApiDate,
    val endDate: ApiDate,
    val cost: Price,
    val unit: Meter,
    val unitPrice: UnitPrice,
    val status: LegacyElectricVehicleSessionStatus
) : HistoryProductResponse
