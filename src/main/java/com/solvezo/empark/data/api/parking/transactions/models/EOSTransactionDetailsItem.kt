/*
 * One detail line of a cost part; description and value are both non-null strings.
 */
package com.solvezo.empark.data.api.parking.transactions.models

import java.io.Serializable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EOSTransactionDetailsItem(
    val description: String,
    val value: String
) : Serializable
