/*
 * Carries a single required promiseId string, the same field the pre-purchase response returns.
 */
package com.solvezo.empark.data.api.subscriptions.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class SubscriptionsPurchaseRequest(
    val promiseId: String
) : Serializable
