/*
 * Pairs a required base cost breakdown with a required discount breakdown.
 */
package com.solvezo.empark.data.api.prebooks_legacy.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CostDetails(
    val base: CostDetail,
    val discount: CostDetail
)
