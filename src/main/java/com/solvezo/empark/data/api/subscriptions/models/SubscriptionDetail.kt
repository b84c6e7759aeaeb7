/*
 * Models one subscription returned by the API, with a required identity, plan, plates, park,
 * status and start date, and four nullable fields that the JSON may omit. It implements
 * Serializable, so every nested type must also be serializable.
 */
package com.solvezo.empark.data.api.subscriptions.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.common.models.Plate
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class SubscriptionDetail(
    val id: String,
    val contractId: String,
    val plan: SimpleSubscriptionPlan,
    val plates: List<Plate>,
    val park: Park,
    val status: SubscriptionStatus,
    val startDate: ApiDate,
    val endDate: ApiDate?,
    val paymentMethod: PaymentMethod?,
    val nextPayment: SubscriptionNextPayment?,
    val retryPayment: SubscriptionRetryPayment?
) : Serializable
