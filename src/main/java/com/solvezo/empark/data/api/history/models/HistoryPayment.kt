/*
 * Describes one charged payment in history: id, price, charge date, payment method and an optional
 * billing document id, the only nullable field.
 */
package com.solvezo.empark.data.api.history.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.common.models.Price
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HistoryPayment(
    val id: String,
    val price: Price,
    val chargedDate: ApiDate,
    val paymentMethod: PaymentMethod,
    val billingDocumentId: String?
)
