/*
 * Groups the base, fees and discounts parts of a transaction's cost; any part may be null when
 * absent.
 */
package com.solvezo.empark.data.api.parking.transactions.models

import java.io.Serializable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EOSTransactionCostDetails(
    val base: EOSTransactionCostDetailsItem?,
    val fees: EOSTransactionCostDetailsItem?,
    val discounts: EOSTransactionCostDetailsItem?
) : Serializable
