/*
 * Describes a multipass returned by the API, with every field required and non-null. It has the
 * same fields as MultipassPromiseResponse except that chargedDate takes the place of
 * additionalInfo. Moshi builds its adapter from the annotation, and Serializable allows instances
 * to pass through Java serialisation.
 */
package com.solvezo.empark.data.api.multipass.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.Price
import com.solvezo.empark.data.api.common.models.PriceDescription
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class MultipassResponse(

    val id: String,

    val type: MultipassType,
    val name: String,

    val centerManagedId: String,

    val value: String,
    val plate: Plate,

    val cost: Price,

    val base: PriceDescription,
    val fees: PriceDescription,
    val discounts: PriceDescription,

    val paymentMethod: PaymentMethod,

    val endDate: ApiDate,
    val chargedDate: ApiDate

) : Serializable
