/*
 * JSON model holding a prebook's start date, id, plate and payment method; Moshi maps prebookId to
 * the key "id".
 */
package com.solvezo.empark.data.api.prebooks.models

import com.solvezo.empark.data.api.common.models.Plate
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrebookRequest(
    val startDate: String,
    @Json(name = "id") val prebookId: String,
    val plate: Plate,
    val paymentMethodId: String
)
