/*
 * Holds a parking-pass transaction as it arrives in JSON, with snake_case fields matching the wire
 * names. It presents the transaction through IEOSParkingTransaction by forwarding each interface
 * property to its field, and only cost_details is non-null.
 */
package com.solvezo.empark.data.api.parking.transactions.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class EOSParkingPassTransaction(
    val pass_token: String?,
    val position_tokens: List<String>?,
    val total_cost: String?,
    val total_charged_cost: String?,
    val total_discounts: String?,
    val cost_details: EOSTransactionCostDetails,
) : Serializable, IEOSParkingTransaction {
    /**
     * The pass token fills the interface's generic token slot.
     */
    override val token: String?
        get() = pass_token
    override val positionTokens: List<String>?
        get() = position_tokens
    override val totalCost: String?
        get() = total_cost
    override val totalChargedCost: String?
        get() = total_charged_cost
    override val totalDiscounts: String?
        get() = total_discounts
    override val costDetails: EOSTransactionCostDetails
        get() = cost_details
}
