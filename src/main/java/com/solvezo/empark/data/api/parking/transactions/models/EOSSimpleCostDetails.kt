/*
 * Holds optional base, fee and discount cost items, with a Moshi-generated adapter, and is
 * Serializable.
 */
package com.solvezo.empark.data.api.parking.transactions.models

import java.io.Serializable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EOSSimpleCostDetails(
    val base: EOSimpleCostDetailsItem?,
    val fees: EOSimpleCostDetailsItem?,
    val discounts: EOSimpleCostDetailsItem?
) : Serializable
