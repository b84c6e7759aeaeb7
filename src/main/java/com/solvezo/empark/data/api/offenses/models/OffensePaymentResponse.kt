/*
 * Holds an offense payment result: identifiers, plate, amounts, status and payment method. Only
 * emissionDate and fees may be null.
 */
package com.solvezo.empark.data.api.offenses.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.Price
import com.solvezo.empark.data.api.common.models.PriceDescription
import java.io.Serializable
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true makes Moshi use OffensePaymentResponseJsonAdapter from this package for
 * this class.
 */
@JsonClass(generateAdapter = true)
data class OffensePaymentResponse(
    val id: String,
    val reference: String,
    val centerManagedId: String,
    val plate: Plate,
    val emissionDate: ApiDate?,
    val cost: Price,
    val base: PriceDescription,
    val fees: PriceDescription?,
    val status: OffenseStatus,
    val paymentMethod: PaymentMethod
): Serializable
