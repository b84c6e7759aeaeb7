/*
 * Discount on a parking pass, with all three fields required. It is read from JSON through its
 * adapter and is Java-serializable.
 */
package com.solvezo.empark.data.api.history.models

import com.solvezo.empark.data.api.common.models.DiscountType
import java.io.Serializable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParkingPassDiscount(
    val totalCost: String,
    val type: DiscountType,
    val value: String
) : Serializable
