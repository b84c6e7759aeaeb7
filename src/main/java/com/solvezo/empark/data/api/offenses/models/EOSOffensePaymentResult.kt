/*
 * Holds the server's reply to an offense payment, read by Gson from snake_case keys, and exposes a
 * display-message key from meta and a parsed payment date.
 */
package com.solvezo.empark.data.api.offenses.models

import com.solvezo.empark.utils.DateFormatter
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

data class EOSOffensePaymentResult(
    val errorMessage: String? = null,
    val plate: String,
    val locale: String? = null,
    val meta: Map<String, String>? = null,
    @SerializedName(value = "offense_satus", alternate = ["offense_status"])
    val offenseStatus: EOSOffenseStatus,
    @SerializedName("offense_code")
    val offenseCode: Int,
    @SerializedName("paid_amount")
    val paidAmount: Double,
    @SerializedName("error_cause")
    val errorCause: String? = null,
    @SerializedName("offense_payment_date")
    private val offensePaymentDate: String
) : Serializable {
    /**
     * Returns null when meta is absent or has no display_message entry.
     */
    fun getDisplayMessageKey(): String? {
        return meta?.get("display_message")
    }

    // The raw payment date is kept private; callers get it parsed.
    fun getOffensePaymentDate(): Date {
        // Parsing runs on every call, not when Gson builds the object, so the stored string is
        // only checked here.
        return DateFormatter.dateUtil().parse(offensePaymentDate)
    }
}
