/*
 * Carries one electric vehicle charging session from the history list. Its four overridden fields
 * come from HistoryProductResponse, and the rest describe the session, the charger, the tariff and
 * the price breakdown.
 */
package com.solvezo.empark.data.api.history.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.Price
import com.solvezo.empark.data.api.common.models.PriceDescription
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingSessionStatus
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingStationSummary
import com.solvezo.empark.data.api.electric_vehicle.models.SimpleConnector
import com.solvezo.empark.data.api.electric_vehicle.models.Tariff
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter at build time. Parsing fails if a non-null property such as
 * consumedEnergy or totalCost is missing from the JSON, while tariff, fees and discounts may be
 * missing or null.
 */
@JsonClass(generateAdapter = true)
data class HistoryEVChargingSession(
    override val type: HistoryProductType,
    override val referenceDate: ApiDate,
    override val chargedDate: ApiDate?,
    override val financialTransactionId: String?,
    val id: String,
    val plate: Plate,
    val status: ChargingSessionStatus,
    val startDate: ApiDate,
    val endDate: ApiDate,
    val consumedEnergy: String,
    val connector: SimpleConnector,
    val tariff: Tariff?,
    val chargingStation: ChargingStationSummary,
    val totalCost: Price,
    val base: PriceDescription,
    val fees: PriceDescription?,
    val discounts: PriceDescription?
): HistoryProductResponse
