/*
 * Optional registration details; every field is nullable, so absent JSON keys simply become null.
 */
package com.solvezo.empark.data.api.subscriptions.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class SubscriptionRegistration(
    val country: String?,
    val vatNumber: String?,
    val name: String?,
    val address: Address?,
) : Serializable
