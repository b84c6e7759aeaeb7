/*
 * Holds a multipass response with the product's identifying fields plus centerManagedId, the
 * plate, the cost, and separate base, fee and discount descriptions. It also carries the payment
 * method and an end date. Only additionalInfo is nullable, and Java serialization also needs every
 * nested type to be serializable.
 */
package com.solvezo.empark.data.api.multipass.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.Price
import com.solvezo.empark.data.api.common.models.PriceDescription
import java.io.Serializable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MultipassPromiseResponse(
    val id: String,
    val type: MultipassType,
    val name: String,
    val centerManagedId: String,
    val value: String,
    val plate: Plate,
    val cost : Price,
    val base: PriceDescription,
    val fees: PriceDescription,
    val discounts : PriceDescription,
    val paymentMethod: PaymentMethod,
    val endDate: ApiDate,
    val additionalInfo: MultipassAdditionalInfo?
    ): Serializable
