/*
 * Holds a catalog park's identifier, minimum price and owner features; the first two fulfil
 * CatalogPark.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.solvezo.empark.data.api.common.models.Price
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class PrebookCatalogParkResponse(
  public override val centerManagedId: String,
  public override val minimumPrice: Price,
  public val features: List<OwnerFeature>,
) : CatalogPark
