/*
 * Holds the body of an offense payment request; Moshi serializes it through the generated adapter,
 * using the snake_case keys given by @Json. Amount and both plate fields may be null.
 */
package com.solvezo.empark.data.api.offenses_legacy.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class EOSOffensePaymentRequest(
    val amount: Double?,
    val context: String,
    @Json(name = "payment_document_token") val paymentDocumentToken: String,
    @Json(name = "offense_reference") val offenseReference: String,
    @Json(name = "payment_mode") val paymentMode: EOSOffensePaymentMode,
    @Json(name = "plate_number") val plateNumber: String?,
    @Json(name = "plate_type") val plateType: String?,
)
