/*
 * Pairs a promise id with first-payment details; both are required and non-null.
 */
package com.solvezo.empark.data.api.subscriptions.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class SubscriptionsPrePurchaseResponse(
    val promiseId: String,
    val firstPayment: SubscriptionFirstPayment
) : Serializable
