/*
 * Holds one subscription plan: its identity, name, price and two lists of description lines.
 */
package com.solvezo.empark.data.api.subscriptions.models

import com.solvezo.empark.data.api.common.models.Price
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class SimpleSubscriptionPlan(
    val id: String,
    val name: String,
    val price: Price,
    val description: List<String>,
    val marketingDescription: List<String>,
) : Serializable
