/*
 * Detailed catalog park response that implements CatalogPark and adds allowed payment types, entry
 * limits and a per-day configuration list, all required when decoding.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.common.models.Price

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrebookCatalogParkDetailResponse(
    override val centerManagedId: String,
    override val minimumPrice: Price,
    val allowedPaymentMethodTypes: List<PaymentMethod.Type>,
    val minutesBeforeEntry: Int,
    val maximumDaysEntry: Int,
    val daysConfig: List<DaysConfigItem>,
) : CatalogPark
