/*
 * Describes a discount by id, numeric value, DiscountType and Price; all four are required, and
 * the class is Serializable.
 */
package com.solvezo.empark.data.api.subscriptions.models

import com.solvezo.empark.data.api.common.models.DiscountType
import com.solvezo.empark.data.api.common.models.Price
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Discount(val id: String,
                    val value: Double,
                    val type: DiscountType,
                    val price: Price) : Serializable
