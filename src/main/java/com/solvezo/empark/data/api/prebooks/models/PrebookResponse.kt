/*
 * Response model for one prebook, carrying its dates, status, plate, cost breakdown, price
 * modifiers and info messages, decoded by a Moshi-generated adapter.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.Price
import com.solvezo.empark.data.api.common.models.PriceDescription
import com.squareup.moshi.JsonClass

/**
 * Every property except paymentMethod overrides an IPrebook member, so paymentMethod is reachable
 * only through this concrete type; fees, discounts and paymentMethod may be null while the rest
 * are required.
 */
@JsonClass(generateAdapter = true)
data class PrebookResponse(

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

    val paymentMethod: PaymentMethod?

) : IPrebook
