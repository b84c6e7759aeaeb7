/*
 * Models an active prebook returned by the parking API, with its dates, status, plate, price
 * breakdown and payment details, and passes id and type up to ActiveParkingProductResponse.
 */
package com.solvezo.empark.data.api.parking.telpark.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.Price
import com.solvezo.empark.data.api.common.models.PriceDescription
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this class's JSON adapter at compile time. Only fees and discounts may be null
 * or absent; a missing or null value for any other property makes parsing throw.
 */
@JsonClass(generateAdapter = true)
data class ActivePrebookDPS(
        override val id: String,
        override val type: ParkingProductType,
        val prebookType: PrebookType,
        val centerManagedId: String,
        val startDate: ApiDate,
        val endDate: ApiDate,
        val status: PrebookStatus,
        val plate: Plate,
        val isPlateUpdatable: Boolean,
        val totalCost: Price,
        val base: PriceDescription,
        val priceModifiers: PrebookPriceModifiers,
        val fees: PriceDescription?,
        val discounts: PriceDescription?,
        val description: String,
        val paymentMethodId: String,
        val infoMessages: List<String>,
        val chargedDate: ApiDate
) : ActiveParkingProductResponse(id, type)
