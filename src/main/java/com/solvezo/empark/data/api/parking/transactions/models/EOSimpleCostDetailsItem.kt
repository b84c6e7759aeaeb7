/*
 * Holds one required total_cost detail item, is Serializable, and asks Moshi for an adapter
 * through its annotation.
 */
package com.solvezo.empark.data.api.parking.transactions.models

import java.io.Serializable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EOSimpleCostDetailsItem(
    val total_cost: EOSSimpleDetailsItem
) : Serializable
