/*
 * Request body for paying an offense by plate. Moshi maps three of its fields to snake_case keys,
 * and the class is open so it can be subclassed.
 */
package com.solvezo.empark.data.api.offenses_legacy.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class EOSOffensePaymentByPlateRequest(
    val amount: Double,
    val context: String,
    @Json(name = "payment_document_token")
    val paymentDocumentToken: String,
    val rule: Int,
    @Json(name = "offense_reference")
    val offenseReference: String,
    @Json(name = "payment_mode")
    val paymentMode: EOSOffensePaymentMode
)
