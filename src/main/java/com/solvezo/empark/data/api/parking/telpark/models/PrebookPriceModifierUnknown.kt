/*
 * Modifier holding only a type, which defaults to UNKNOWN when omitted.
 */
package com.solvezo.empark.data.api.parking.telpark.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrebookPriceModifierUnknown(
    override val type: PrebookPriceModifier.Type = PrebookPriceModifier.Type.UNKNOWN
    ): PrebookPriceModifier
