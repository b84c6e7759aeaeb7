/*
 * Describes one subscription history entry: the shared HistoryProductResponse fields plus the
 * slot's period, cost, plan, park and plate, and the ids linking it to its subscription and
 * contract.
 */
package com.solvezo.empark.data.api.history.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.Price
import com.solvezo.empark.data.api.subscriptions.models.Park
import com.solvezo.empark.data.api.subscriptions.models.SimpleSubscriptionPlan
import com.solvezo.empark.data.api.subscriptions.models.SubscriptionStatus

import com.squareup.moshi.JsonClass

/**
 * Moshi generates this class's adapter, so parsing fails if a non-null property is missing, while
 * chargedDate, financialTransactionId and paymentMethod accept absent or null values.
 */
@JsonClass(generateAdapter = true)
data class HistorySubscriptionSlot(
    override val type: HistoryProductType,
    override val chargedDate: ApiDate?,
    override val financialTransactionId: String?,
    val id: String,
    override val referenceDate: ApiDate,
    val startDate: ApiDate,
    val endDate: ApiDate,
    val cost: Price,
    val plan: SimpleSubscriptionPlan,
    val park: Park,
    val plate: Plate,
    val subscriptionId: String,
    val subscriptionStatus: SubscriptionStatus,
    val contractId: String,
    val paymentMethod: PaymentMethod?
) : HistoryProductResponse
