/*
 * Postal details nested inside Account; AccountDetailsJsonAdapter requires all three strings.
 */
package com.solvezo.empark.data.api.account.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountDetails(
    val address: String,
    val city: String,
    val zipCode: String
)
