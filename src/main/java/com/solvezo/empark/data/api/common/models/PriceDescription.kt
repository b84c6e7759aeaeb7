/*
 * Models a cost with its description and parcel list; Moshi generates its adapter.
 */
package com.solvezo.empark.data.api.common.models

import java.io.Serializable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PriceDescription(
    val cost: Price,
    val description: String,
    val parcels: List<Parcel>
) : Serializable
