package com.solvezo.empark.data.api.prebooks.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.Plate
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Request body for a prebook pre-purchase.
 * */
@JsonClass(generateAdapter = true)
public data class PrebookPrePurchaseRequest(
  public val sessionId: String,
  public val centerManagedId: String,
  public val startDate: ApiDate,
  public val endDate: ApiDate,
  public val plate: Plate,
  public val paymentMethodId: String,
) : Serializable
