/*
 * HistoryMultipass holds one multipass purchase in the history list. It supplies type,
 * referenceDate, chargedDate and financialTransactionId for HistoryProductResponse. Moshi maps it
 * through a class-specific adapter, requested by the annotation. Only chargedDate and
 * financialTransactionId are nullable, so JSON missing any other property is rejected.
 */
package com.solvezo.empark.data.api.history.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.Price
import com.solvezo.empark.data.api.common.models.PriceDescription
import com.solvezo.empark.data.api.multipass.models.MultipassType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HistoryMultipass(
    override val type: HistoryProductType,
    override val referenceDate: ApiDate,
    override val chargedDate: ApiDate?,
    override val financialTransactionId: String?,
    val id: String,
    val multipassType: MultipassType,
    val name: String,
    val centerManagedId: String,
    val value: String,
    val plate: Plate,
    val cost: Price,
    val base: PriceDescription,
    val fees: PriceDescription,
    val discounts: PriceDescription
) : HistoryProductResponse
