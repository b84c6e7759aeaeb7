/*
 * Holds the server's reply for a parking transaction, with snake_case fields that match the JSON
 * keys. It exposes those fields through IEOSParkingTransaction's camelCase properties, so callers
 * can handle it through that interface.
 */
package com.solvezo.empark.data.api.parking.transactions.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class EOSParkingSessionTransactionResponse(
        val promise_token: String?,
        val position_token: String,
        val total_cost: String,
        val total_charged_cost: String,
        val total_discounts: String,
        val cost_details: EOSTransactionCostDetails) : IEOSParkingTransaction, Serializable {

    /**
     * Wraps the single position_token in a one-element list, and a new list is built on each read.
     */
    override val positionTokens: List<String> get() {
        return listOf(position_token)
    }

    /**
     * Passes promise_token through as is, so token is null whenever the reply carried no promise
     * token.
     */
    override val token: String? get() {
        return promise_token
    }

    override val totalCost: String get() {
        return total_cost
    }

    override val totalChargedCost: String get() {
        return total_charged_cost
    }

    override val totalDiscounts: String get() {
        return total_discounts
    }

    override val costDetails: EOSTransactionCostDetails get() {
        return cost_details
    }
}
