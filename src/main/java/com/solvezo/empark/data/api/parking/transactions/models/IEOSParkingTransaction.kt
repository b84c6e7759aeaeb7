/*
 * Contract for a parking transaction's token, cost strings, cost breakdown and position tokens;
 * only costDetails is non-null.
 */
package com.solvezo.empark.data.api.parking.transactions.models

interface IEOSParkingTransaction {
    val token: String?
    val totalCost: String?
    val totalChargedCost: String?
    val totalDiscounts: String?
    val costDetails: EOSTransactionCostDetails
    val positionTokens: List<String>?
}
