package com.solvezo.empark.data.api.offenses_legacy.models

import java.io.Serializable
import java.util.Date

import unnamed.ie3
import unnamed.me3
import unnamed.oy0

@me3(generateAdapter = true)
data class EOSOffensePaymentResponse(
    @ie3(name = "paid_amount") val paidAmount: Double,
    @ie3(name = "offense_payment_date") val offensePaymentDate: String,
) : Serializable {
    /**
     * Parsed from offensePaymentDate on every access, and the result may be null.
     */
    val offensePaymentDate_2: Date?
        get() = oy0.a.a(offensePaymentDate)
}
