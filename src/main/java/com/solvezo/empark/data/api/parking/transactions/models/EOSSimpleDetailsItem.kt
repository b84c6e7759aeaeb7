/*
 * Holds one numeric value, read from and written to JSON by EOSSimpleDetailsItemJsonAdapter.
 */
package com.solvezo.empark.data.api.parking.transactions.models

import java.io.Serializable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EOSSimpleDetailsItem(
    val value: Double
) : Serializable
