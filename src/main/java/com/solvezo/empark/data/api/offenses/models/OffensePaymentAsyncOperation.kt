/*
 * Server state of an asynchronous offense payment, keyed by operation id, with the offense id
 * optional.
 */
package com.solvezo.empark.data.api.offenses.models

import java.io.Serializable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OffensePaymentAsyncOperation(
    val id: String,
    val status: OffensePaymentOperationStatus,
    val offenseId: String?
) : Serializable
