/*
 * Request body holding a username, password and pan, all required non-null strings.
 */
package com.solvezo.empark.data.api.payment_methods.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EOSBipDriveCreatePaymentMethodRequest(
    val username: String,
    val password: String,
    val pan: String
)
