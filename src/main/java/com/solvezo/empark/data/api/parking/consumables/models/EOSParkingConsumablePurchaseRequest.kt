/*
 * Holds a promise token and a payment document token, both non-null, which Moshi maps to the
 * snake_case keys shown.
 */
package com.solvezo.empark.data.api.parking.consumables.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EOSParkingConsumablePurchaseRequest(
        @Json(name = "promise_token") val promiseToken: String,
        @Json(name = "payment_document_token") val paymentDocumentToken: String
)
