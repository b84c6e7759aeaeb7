/*
 * Holds one charging session: its identifier, plate and status, optional start and end dates and
 * consumed energy, the connector and station used, optional costs and price breakdowns, and the
 * payment method.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.Price
import com.solvezo.empark.data.api.common.models.PriceDescription
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Nullability here sets the JSON rules: nullable properties may be absent or null, and every other
 * property must be present and non-null.
 */
@JsonClass(generateAdapter = true)
data class ChargingSessionResponse(
    val id: String,
    val plate: Plate,

    val status: ChargingSessionStatus,
    val startDate: ApiDate?,
    val endDate: ApiDate?,
    val consumedEnergy: String?,

    val connector: SimpleConnector,
    val chargingStation: ChargingStationSummary,

    val totalCost: Price?,
    val currentEstimatedCost: Price?,

    val base: PriceDescription?,
    val fees: PriceDescription?,
    val discounts: PriceDescription?,
    val paymentMethod: PaymentMethod,
) : Serializable
