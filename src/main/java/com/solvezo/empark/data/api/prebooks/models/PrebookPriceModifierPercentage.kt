/*
 * Price modifier holding a description, a Type, a value kept as a String and a Price amount.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.solvezo.empark.data.api.common.models.Price
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrebookPriceModifierPercentage(
  val description: String,
  override val type: PrebookPriceModifier.Type,
  val value: String,
  val amount: Price,
) : PrebookPriceModifier
