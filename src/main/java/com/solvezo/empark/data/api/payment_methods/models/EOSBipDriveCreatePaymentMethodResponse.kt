/*
 * Response to creating the payment method: four mutable, optional strings that default to null.
 */
package com.solvezo.empark.data.api.payment_methods.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EOSBipDriveCreatePaymentMethodResponse(
    var token: String? = null,
    var account_token: String? = null,
    var pan: String? = null,
    var type: String? = null
)
