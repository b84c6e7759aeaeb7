/*
 * Holds the dates, cost breakdown, total cost and optional message data of a simulated prebook
 * purchase. Moshi generates its JSON adapter.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrebookPurchaseSimulation(
    val startDate: ApiDate,
    val endDate: ApiDate,
    val costDetails: CostDetails,
    val totalCost: Double,
    val messageMetadata: MessageMetadata?
)
