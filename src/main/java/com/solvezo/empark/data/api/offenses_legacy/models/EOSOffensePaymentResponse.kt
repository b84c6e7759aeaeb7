/*
 * Holds a payment result: the paid amount and the payment date as received text.
 * offensePaymentDate_2 passes that text to oy0.a.a on every read and returns its nullable Date
 * result.
 */
package com.solvezo.empark.data.api.offenses_legacy.models

import java.io.Serializable
import java.util.Date

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.oy0

@JsonClass(generateAdapter = true)
data class EOSOffensePaymentResponse(
    @Json(name = "paid_amount") val paidAmount: Double,
    @Json(name = "offense_payment_date") val offensePaymentDate: String,
) : Serializable {
    val offensePaymentDate_2: Date?
        get() = oy0.a.a(offensePaymentDate)
}
