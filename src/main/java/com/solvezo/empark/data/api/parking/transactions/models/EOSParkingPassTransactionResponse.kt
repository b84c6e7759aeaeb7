/*
 * Models a parking-pass transaction as returned by the API, with snake_case fields matching the
 * JSON keys. It exposes them through the camelCase members of IEOSParkingTransaction and is
 * Serializable.
 */
package com.solvezo.empark.data.api.parking.transactions.models

import java.io.Serializable
import com.squareup.moshi.JsonClass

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
     * Each override only forwards to the matching snake_case constructor property, so nullability
     * follows those properties.
     */
    override val token get() = pass_token
    override val positionTokens get() = position_tokens
    override val costDetails get() = cost_details
    override val totalCost get() = total_cost
    override val totalChargedCost get() = total_charged_cost
    override val totalDiscounts get() = total_discounts
}
