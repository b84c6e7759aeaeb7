/*
 * Model of one purchasable parking consumable, read through a Moshi-generated adapter.
 */
package com.solvezo.empark.data.api.parking.consumables.models

import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodType

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

/**
 * Only type and description may be null, so a missing or null value in any other field fails
 * parsing.
 */
@JsonClass(generateAdapter = true)
data class EOSParkingConsumable(
    val token: String,
    @Json(name = "context_managed_token") val contextManagedToken: String,
    val type: EOSParkingConsumableType?,
    val cost: Double,
    val value: Int,
    val description: String?,
    @Json(name = "payment_methods_allowed") val paymentMethodsAllowed: List<EOSPaymentMethodType>
)
