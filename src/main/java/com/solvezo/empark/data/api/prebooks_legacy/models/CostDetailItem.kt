/*
 * One cost line: a description, the kind of value from CostDetailItemType, and the number.
 */
package com.solvezo.empark.data.api.prebooks_legacy.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CostDetailItem(
        val description: String,
        val type: CostDetailItemType,
        val `value`: Double
)
