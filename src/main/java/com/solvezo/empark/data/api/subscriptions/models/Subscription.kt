/*
 * Bundles a subscription's plan, park, mutable plate list, nullable status and start-date string.
 */
package com.solvezo.empark.data.api.subscriptions.models

import java.io.Serializable

data class Subscription(
    val id: String,
    val plan: SimpleSubscriptionPlan,
    val plates: MutableList<Plate>,
    val park: SimplePark,
    val status: SubscriptionStatus?,
    val startDate: String
) : Serializable
