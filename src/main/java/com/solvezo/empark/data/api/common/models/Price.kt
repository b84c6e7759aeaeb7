/*
 * Price as a Double amount plus currency text, annotated for both Moshi and kotlinx.serialization.
 */
package com.solvezo.empark.data.api.common.models

import java.io.Serializable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@kotlinx.serialization.Serializable
data class Price(val amount: Double, val currency: String) : Serializable
