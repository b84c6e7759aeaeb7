/*
 * Wraps a single non-null price, read and written by Moshi as a one-key JSON object.
 */
package com.solvezo.empark.data.api.subscriptions.models

import com.solvezo.empark.data.api.common.models.Price
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class SubscriptionRetryPayment(
    val price: Price,
) : Serializable
