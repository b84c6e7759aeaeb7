/*
 * Account as mapped by AccountJsonAdapter; every property is required and non-null, including the
 * nested details.
 */
package com.solvezo.empark.data.api.account.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Account(
    val id: String,
    val isActive: Boolean,
    val email: String,
    val name: String,
    val language: String,
    val country: String,
    val details: AccountDetails
)
