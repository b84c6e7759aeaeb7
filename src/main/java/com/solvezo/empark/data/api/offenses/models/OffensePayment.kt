/*
 * Carries one offense payment record as a Serializable model: identifiers, plate, optional
 * emission date, cost, base and optional fees, status and payment method.
 */
package com.solvezo.empark.data.api.offenses.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.Price
import com.solvezo.empark.data.api.common.models.PriceDescription
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class OffensePayment(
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
) : Serializable
