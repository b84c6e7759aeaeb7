/*
 * Login request body with required non-null username and password strings.
 */
package com.solvezo.empark.data.api.payment_methods.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EOSBipDriveLoginRequest(
    val username: String,
    val password: String
)
