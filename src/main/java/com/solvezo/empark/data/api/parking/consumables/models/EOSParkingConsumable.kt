package com.solvezo.empark.data.api.parking.consumables.models

import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodType

import com.squareup.moshi.JsonClass as JsonModel
import com.squareup.moshi.Json as JsonName

/**
 * type and description may be absent. token, contextManagedToken, cost, value and
 * paymentMethodsAllowed are non-null and required.
 */
@JsonModel(generateAdapter = true)
data class EOSParkingConsumable(
    val token: String,
    @JsonName(name = "context_managed_token") val contextManagedToken: String,
    val type: EOSParkingConsumableType?,
    val cost: Double,
    val value: Int,
    val description: String?,
    @JsonName(name = "payment_methods_allowed") val paymentMethodsAllowed: List<EOSPaymentMethodType>
)
