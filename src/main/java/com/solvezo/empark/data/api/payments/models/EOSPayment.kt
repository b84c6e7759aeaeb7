/*
 * Holds one payment read from JSON and exposes its datetime as a Date, converted on first access
 * and reused afterwards.
 */
package com.solvezo.empark.data.api.payments.models

import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethod
import com.solvezo.empark.data.models.EOSDateObject
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
class EOSPayment(
    val token: String,
    val amount: Double,
    val currency: String,
    @Json(name = "pay_document") val payDocument: EOSPaymentMethod,
    val datetime: EOSDateObject
)  {
    @Transient
    private var cachedDate: Date? = null

    /**
     * Later reads skip asDate() and return the instance stored on the first read.
     */
    val date: Date
        get() = cachedDate ?: datetime.asDate().also {
            cachedDate = it
        }
}
