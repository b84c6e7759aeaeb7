/*
 * Holds a total Price and a list of PrebookPriceModifier parcels, which may mix percentage and
 * unknown modifiers.
 */
package com.solvezo.empark.data.api.parking.telpark.models

import com.solvezo.empark.data.api.common.models.Price
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class PrebookPriceModifiers(
        val totalAmount: Price,
        val parcels: List<PrebookPriceModifier>
): Serializable {}
