/*
 * Holds a purchased prebook as parsed from JSON by Moshi, supplying every property IPrebook
 * declares and adding a paymentMethod that IPrebook does not declare.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.Price
import com.solvezo.empark.data.api.common.models.PriceDescription

import com.squareup.moshi.JsonClass

/**
 * Moshi generates this class's JSON adapter, so a non-null property that is missing or null in the
 * JSON makes parsing fail with JsonDataException, while fees and discounts may be absent or null.
 */
@JsonClass(generateAdapter = true)
data class PurchasedPrebookResponse(
    override val id: String,
    override val type: PrebookType,
    override val centerManagedId: String,
    override val description: String,
    override val startDate: ApiDate,
    override val endDate: ApiDate,
    override val status: PrebookStatus,
    override val plate: Plate,
    override val isPlateUpdatable: Boolean,
    override val totalCost: Price,
    override val base: PriceDescription,
    override val priceModifiers: PrebookPriceModifiers,
    override val fees: PriceDescription?,
    override val discounts: PriceDescription?,
    override val infoMessages: List<String>,
    override val chargedDate: ApiDate,
    val paymentMethod: PaymentMethod
) : IPrebook
