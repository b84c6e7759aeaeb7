/*
 * Holds a parking pass discount's total cost, type and value; Moshi reads and writes it through
 * HistoryParkingPassDiscountJsonAdapter.
 */
package com.solvezo.empark.data.api.history.models

import com.solvezo.empark.data.api.common.models.DiscountType
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class HistoryParkingPassDiscount(
    val totalCost: String,
    val type: DiscountType,
    val value: String
) : Serializable
