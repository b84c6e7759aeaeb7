/*
 * Carries the username and password posted as the login body.
 */
package com.solvezo.empark.data.api.auth.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EOSLoginRequestData(
    val username: String,
    val password: String
)
