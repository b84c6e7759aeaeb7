/*
 * Holds four required strings that Moshi maps to same-named JSON members.
 */
package com.solvezo.empark.data.api.account.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EOSRegisterRequest(
    val email: String,
    val password: String,
    val country: String,
    val language: String
)
