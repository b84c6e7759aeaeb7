/*
 * Holds the result of simulating an offense payment: identifiers, plate, dates, amounts, status
 * and accepted payment method types. emissionDate and fees are the only fields that can be null.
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
 * generateAdapter = true makes Moshi load OffensePaymentSimulationResponseJsonAdapter from this
 * package to read and write this class.
 */
@JsonClass(generateAdapter = true)
data class OffensePaymentSimulationResponse(
    val id: String,
    val reference: String,
    val centerManagedId: String,
    val plate: Plate,
    val emissionDate: ApiDate?,
    val paymentDeadlineDate: ApiDate,
    val cost: Price,
    val base: PriceDescription,
    val fees: PriceDescription?,
    val status: OffenseStatus,
    val allowedPaymentMethodTypes: List<PaymentMethod.Type>
) : Serializable
