/*
 * Debt summary parsed by Moshi, with every field nullable because the JSON may omit any key or
 * send null.
 */
package com.solvezo.empark.data.api.payment_methods.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class EOSPaymentMethodDebt(
    val methods: List<EOSPaymentMethodType>?,
    val payableDebt: Boolean?,
    val payableBy: List<EOSPaymentMethodType>?,
    val debt: Double?,
    val currency: String?
): Serializable
