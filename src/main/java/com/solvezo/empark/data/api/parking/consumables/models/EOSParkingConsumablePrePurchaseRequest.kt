/*
 * Holds a product token, context-managed token, plate and account token, plus an optional cost and
 * payment document token that default to null, as a Moshi-serialized JSON object with snake_case
 * keys.
 */
package com.solvezo.empark.data.api.parking.consumables.models

import com.solvezo.empark.data.models.EOSPlateRegistration
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EOSParkingConsumablePrePurchaseRequest(
    @Json(name = "product_token")
    val productToken: String,
    @Json(name = "context_managed_token")
    val contextManagedToken: String,
    val cost: Double? = null,
    val plate: EOSPlateRegistration,
    @Json(name = "account_token")
    val accountToken: String,
    @Json(name = "payment_document_token")
    val paymentDocumentToken: String? = null,
)
