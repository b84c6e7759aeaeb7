/*
 * Cost summary: description, total amount and an optional list of cost item lines.
 */
package com.solvezo.empark.data.api.prebooks_legacy.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CostDetail(
        val description: String,
        val total: Double,
        val details: List<CostDetailItem>?
)
