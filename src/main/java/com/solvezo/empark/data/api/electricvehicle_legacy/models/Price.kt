/*
 * Money amount paired with its currency, both kept as strings; Moshi generates the adapter.
 */
package com.solvezo.empark.data.api.electricvehicle_legacy.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Price(
        val amount: String,
        val currency: String
) : Serializable
