/*
 * Common contract for history items: a product type, a required reference date and optional charge
 * data.
 */
package com.solvezo.empark.data.api.history.models

import com.solvezo.empark.data.api.common.models.ApiDate

interface HistoryProduct {
    val chargedDate: ApiDate?
    val financialTransactionId: String?
    val type: HistoryProductType
    val referenceDate: ApiDate
}
