/*
 * Error body for an offense payment, carrying an error type and a message for the user.
 */
package com.solvezo.empark.data.api.offenses.models

import java.io.Serializable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OffensePaymentError(
    val type: String,
    val userMessage: String
) : Serializable
