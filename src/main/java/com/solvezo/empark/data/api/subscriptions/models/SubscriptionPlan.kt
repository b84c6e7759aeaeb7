/*
 * Immutable, Serializable plan record: id, name, price, description and marketing text lines,
 * timetable entries, and an optional discount.
 */
package com.solvezo.empark.data.api.subscriptions.models

import com.solvezo.empark.data.api.common.models.Price
import java.io.Serializable

data class SubscriptionPlan(
    val id: String,
    val name: String,
    val price: Price,
    val description: List<String>,
    val marketingDescription: List<String>,
    val timetable: List<TimeTable>,
    val discount: Discount?,
) : Serializable
