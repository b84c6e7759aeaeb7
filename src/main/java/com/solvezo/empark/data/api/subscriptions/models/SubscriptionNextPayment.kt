/*
 * Holds the price and date of a subscription's next payment, and is marked so Moshi supplies its
 * JSON adapter.
 */
package com.solvezo.empark.data.api.subscriptions.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.Price
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class SubscriptionNextPayment(
    val price: Price,
    val date: ApiDate
) : Serializable
