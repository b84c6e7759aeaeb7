/*
 * Carries a simulated prebook purchase: its dates, cost breakdown and total, plus optional message
 * metadata, exchanged as JSON through Moshi.
 */
package com.solvezo.empark.data.api.prebooks_legacy.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class LegacyPrebookPurchaseSimulationResponse(
    val startDate: ApiDate,
    val endDate: ApiDate,
    val costDetails: CostDetails,
    val totalCost: Double,
    val messageMetadata: LegacyPrebookMessageMetadata?,
)
