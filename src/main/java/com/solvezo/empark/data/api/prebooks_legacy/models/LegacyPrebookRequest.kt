/*
 * Carries a prebook's start date, id, plate and payment method id, all required; prebookId travels
 * as JSON key "id".
 */
package com.solvezo.empark.data.api.prebooks_legacy.models

import com.solvezo.empark.data.api.common.models.Plate
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class LegacyPrebookRequest(
    val startDate: String,
    @Json(name = "id") val prebookId: String,
    val plate: Plate,
    val paymentMethodId: String,
)
