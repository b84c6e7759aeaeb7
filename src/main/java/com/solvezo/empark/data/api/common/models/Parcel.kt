/*
 * Serializable JSON model pairing a text description with its Price cost.
 */
package com.solvezo.empark.data.api.common.models

import java.io.Serializable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Parcel(val description: String, val cost: Price) : Serializable
