/*
 * Debt summary for payment methods; every field is nullable, so fields absent from the JSON come
 * back as null.
 */
package com.solvezo.empark.data.api.payment_methods.models

import java.io.Serializable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EOSPaymentMethodDebtResponse(
    val methods: List<EOSPaymentMethodType>?,
    val payableDebt: Boolean?,
    val payableBy: List<EOSPaymentMethodType>?,
    val debt: Double?,
    val currency: String?
) : Serializable
