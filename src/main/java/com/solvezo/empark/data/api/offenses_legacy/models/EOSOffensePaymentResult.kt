/*
 * Holds a paid amount and a date string read from JSON, and parses that string into a Date when
 * asked.
 */
package com.solvezo.empark.data.api.offenses_legacy.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.util.Date
import unnamed.DateFormat

@JsonClass(generateAdapter = true)
data class EOSOffensePaymentResult(

    @Json(name = "paid_amount") val paidAmount: Double,
    @Json(name = "offense_payment_date") val offensePaymentDate: String,

    ) : Serializable {

    /**
     * The date is parsed again on every read, and its type allows null.
     */
    val parsedOffensePaymentDate: Date?
        get() = DateFormat.OFFENSE.parseToDate(offensePaymentDate)
}
