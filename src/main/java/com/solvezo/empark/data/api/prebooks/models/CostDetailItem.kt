/*
 * Moshi model of one cost breakdown line: its description, a CostDetailItemType and a numeric
 * value.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CostDetailItem(val description: String,
                          val type: CostDetailItemType,
                          val value: Double)
