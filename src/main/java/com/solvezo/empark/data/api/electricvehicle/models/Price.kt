/*
 * Price as amount and currency strings, mapped to JSON by Moshi and Java-serializable.
 */
package com.solvezo.empark.data.api.electricvehicle.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Price(
    val amount: String,
    val currency: String
) : Serializable
