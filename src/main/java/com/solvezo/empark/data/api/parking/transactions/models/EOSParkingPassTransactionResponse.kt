package com.solvezo.empark.data.api.parking.transactions.models

import java.io.Serializable
import com.squareup.moshi.JsonClass

/**
 * Only cost_details is required. The tokens and totals may be absent and are then read as null.
 */
@JsonClass(generateAdapter = true)
data class EOSParkingPassTransactionResponse(
    val pass_token: String?,
    val position_tokens: List<String>?,
    val total_cost: String?,
    val total_charged_cost: String?,
    val total_discounts: String?,
    val cost_details: EOSTransactionCostDetails
) : Serializable, IEOSParkingTransaction {
    /**
     * These getters map the snake_case properties onto IEOSParkingTransaction.
     */
    override fun getToken() = pass_token
    override fun getPositionTokens() = position_tokens
    override fun getCostDetails() = cost_details
    override fun getTotalCost() = total_cost
    override fun getTotalChargedCost() = total_charged_cost
    override fun getTotalDiscounts() = total_discounts
}
