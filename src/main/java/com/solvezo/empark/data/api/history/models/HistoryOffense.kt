/*
 * Models one offense entry in the history response; JsonClass asks Moshi for an adapter built from
 * these constructor parameters.
 */
package com.solvezo.empark.data.api.history.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.Price
import com.solvezo.empark.data.api.common.models.PriceDescription
import com.squareup.moshi.JsonClass

/**
 * Only chargedDate, financialTransactionId and fees may be null; the other nine properties are
 * required.
 */
@JsonClass(generateAdapter = true)
data class HistoryOffense(
  override val type: HistoryProductType,
  override val chargedDate: ApiDate?,
  override val financialTransactionId: String?,
  override val referenceDate: ApiDate,
  val id: String,
  val reference: String,
  val plate: Plate,
  val centerManagedId: String,
  val emissionDate: ApiDate,
  val cost: Price,
  val base: PriceDescription,
  val fees: PriceDescription?
) : HistoryProductResponse
