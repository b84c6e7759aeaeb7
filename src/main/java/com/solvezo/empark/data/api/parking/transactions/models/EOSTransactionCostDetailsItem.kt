/*
 * One cost part: total is required, while the description and the list of detail lines may be
 * null.
 */
package com.solvezo.empark.data.api.parking.transactions.models

import java.io.Serializable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EOSTransactionCostDetailsItem(
    val description: String?,
    val total: String,
    val details: List<EOSTransactionDetailsItem>?
) : Serializable
