/*
 * Holds only the four HistoryProductResponse fields and no product details; referenceDate is
 * required, while chargedDate and financialTransactionId may be null.
 */
package com.solvezo.empark.data.api.history.models

import com.solvezo.empark.data.api.common.models.ApiDate

data class HistoryProductUnknown(
    override val referenceDate: ApiDate,
    override val type: HistoryProductType,
    override val chargedDate: ApiDate?,
    override val financialTransactionId: String?
) : HistoryProductResponse
