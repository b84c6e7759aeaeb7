/*
 * Request body pairing a simulation id with a payment method id, both required.
 */
package com.solvezo.empark.data.api.offenses.models

import java.io.Serializable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OffensePaymentRequest(
    val simulationId: String,
    val paymentMethodId: String
): Serializable
