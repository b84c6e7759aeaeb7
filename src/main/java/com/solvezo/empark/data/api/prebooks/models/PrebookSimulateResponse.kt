/*
 * Holds a simulated prebook result with its center id, start and end dates, total cost, base price
 * and modifiers. It is Java-serializable and read and written through Moshi's generated adapter.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.Price
import com.solvezo.empark.data.api.common.models.PriceDescription
import java.io.Serializable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrebookSimulateResponse(
    val centerManagedId: String,
    val startDate: ApiDate,
    val endDate: ApiDate,
    val totalCost: Price,
    val base: PriceDescription,
    val priceModifiers: PrebookPriceModifiers,
) : Serializable
