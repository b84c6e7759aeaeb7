/*
 * Fields common to history items. Only chargedDate and financialTransactionId may be null.
 */
package com.solvezo.empark.data.api.history.models

import com.solvezo.empark.data.api.common.models.ApiDate

interface HistoryProductResponse {
    val type: HistoryProductType

    val chargedDate: ApiDate?

    val financialTransactionId: String?

    val referenceDate: ApiDate
}
