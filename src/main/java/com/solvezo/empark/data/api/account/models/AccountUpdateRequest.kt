/*
 * Request body for updating an account's name, language, country and details, read and written as
 * JSON through Moshi.
 */
package com.solvezo.empark.data.api.account.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountUpdateRequest(
    val name: String,
    val language: String,
    val country: String,
    val details: AccountDetails
)
