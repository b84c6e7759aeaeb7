/*
 * Holds one prebook history entry as the API returns it: the shared history fields plus the
 * booking window, status, plate and cost. Only chargedDate and financialTransactionId accept null.
 */
package com.solvezo.empark.data.api.history.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.Price
import com.solvezo.empark.data.api.prebooks.models.PrebookStatus
import com.squareup.moshi.JsonClass

/**
 * Moshi reads and writes this class through HistoryPrebookDPSJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class HistoryPrebookDPS(
    override val type: HistoryProductType,
    override val chargedDate: ApiDate?,
    override val financialTransactionId: String?,
    val id: String,
    val centerManagedId: String,
    override val referenceDate: ApiDate,
    val startDate: ApiDate,
    val endDate: ApiDate,
    val status: PrebookStatus,
    val plate: Plate,
    val totalCost: Price,
    val description: String,
): HistoryProductResponse
