/*
 * Payment data for one history transaction: paymentMethod is required, and either billing document
 * id may be null.
 */
package com.solvezo.empark.data.api.history.models

import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HistoryTransactionResponse(
    val paymentMethod: PaymentMethod,
    val billingDocumentId: String?,
    val refundBillingDocumentId: String?
)
