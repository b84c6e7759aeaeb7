/*
 * Holds a payment method and an optional billing document id, mapped to JSON through Moshi.
 */
package com.solvezo.empark.data.api.history.models

import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HistoryTransaction(val paymentMethod: PaymentMethod, val billingDocumentId: String?)
