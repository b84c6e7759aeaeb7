/*
 * Holds a discount's type together with its total cost and value, both kept as strings;
 * Serializable.
 */
package com.solvezo.empark.data.api.parking.telpark.models

import com.solvezo.empark.data.api.common.models.DiscountType
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ParkingPassDiscount(
    val totalCost: String,
    val type: DiscountType,
    val value: String,
) : Serializable
