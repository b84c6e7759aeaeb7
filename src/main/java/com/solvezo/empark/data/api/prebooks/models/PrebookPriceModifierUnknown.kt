/*
 * Fallback price modifier with only a type, which defaults to UNKNOWN when not supplied.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrebookPriceModifierUnknown(
  override val type: PrebookPriceModifier.Type = PrebookPriceModifier.Type.UNKNOWN
) : PrebookPriceModifier
