/*
 * Pairs a payment method type with a flag for whether it's available.
 */
package com.solvezo.empark.data.api.payment_methods.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EOSPaymentMethodTypeResponse(
    var payment_method_type: EOSPaymentMethodType? = null,
    val is_available: Boolean
)
