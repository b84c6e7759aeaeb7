/*
 * Moshi model of a described cost with a total and an optional itemized breakdown.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CostDetail(val description: String,
                      val total: Double,
                      val details: List<CostDetailItem>?)
