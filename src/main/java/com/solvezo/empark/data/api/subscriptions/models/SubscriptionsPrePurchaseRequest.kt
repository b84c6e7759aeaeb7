/*
 * Holds a payment method id, plates, a start date and an optional discount id; only discountId may
 * be null, and instances are Java-serializable.
 */
package com.solvezo.empark.data.api.subscriptions.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.Plate
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class SubscriptionsPrePurchaseRequest(
    val paymentMethodId: String,
    val plates: List<Plate>,
    val startDate: ApiDate,
    val discountId: String?
) : Serializable
