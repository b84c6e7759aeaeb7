/*
 * Holds a single parking-session transaction as read from JSON and exposes it through
 * IEOSParkingTransaction. Unlike the pass model, every field except promise_token is non-null.
 */
package com.solvezo.empark.data.api.parking.transactions.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class EOSParkingSessionTransaction(
    val promise_token: String?,
    val position_token: String,
    val total_cost: String,
    val total_charged_cost: String,
    val total_discounts: String,
    val cost_details: EOSTransactionCostDetails,
) : Serializable, IEOSParkingTransaction {
    override val token: String?
        get() = promise_token
    /**
     * The single position token is wrapped in a new one-element list on every read, so "p1" gives
     * ["p1"].
     */
    override val positionTokens: List<String>
        get() = listOf(position_token)
    override val totalCost: String
        get() = total_cost
    override val totalChargedCost: String
        get() = total_charged_cost
    override val totalDiscounts: String
        get() = total_discounts
    override val costDetails: EOSTransactionCostDetails
        get() = cost_details
}
