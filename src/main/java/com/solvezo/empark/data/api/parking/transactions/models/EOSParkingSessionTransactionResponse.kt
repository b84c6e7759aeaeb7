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
     * A session response holds a single position token, so this list always has exactly one
     * element.
     */
    override fun getPositionTokens(): List<String> {
        return listOf(position_token)
    }

    /**
     * This may be null because promise_token is the only nullable field in the response.
     */
    override fun getToken(): String? {
        return promise_token
    }

    override fun getTotalCost(): String {
        return total_cost
    }

    override fun getTotalChargedCost(): String {
        return total_charged_cost
    }

    override fun getTotalDiscounts(): String {
        return total_discounts
    }

    override fun getCostDetails(): EOSTransactionCostDetails {
        return cost_details
    }
}
