/*
 * Holds a prebook's price adjustments as a total amount plus the list of parcels that make it up.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.solvezo.empark.data.api.common.models.Price
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class PrebookPriceModifiers(

    val totalAmount: Price,

    val parcels: List<PrebookPriceModifier>

) : Serializable
