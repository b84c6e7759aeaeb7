/*
 * Holds the same named fields the Multipass adapter reads, except chargedDate; all twelve are
 * non-null, so a missing or null value fails when Moshi decodes it.
 */
package com.solvezo.empark.data.api.multipass.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.Price
import com.solvezo.empark.data.api.common.models.PriceDescription
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Moshi uses an adapter built for this class at compile time, and Serializable lets instances be
 * written with Java serialization.
 */
@JsonClass(generateAdapter = true)
data class MultipassPromise(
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
    val endDate: ApiDate
) : Serializable
