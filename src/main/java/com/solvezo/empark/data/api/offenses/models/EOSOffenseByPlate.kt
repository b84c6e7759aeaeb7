/*
 * Describes one offense found for a plate, with its amount, optional fee, date, offense reference
 * and accepted payment method types, read from JSON using snake_case keys.
 */
package com.solvezo.empark.data.api.offenses.models

import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodType
import com.solvezo.empark.data.models.EOSDateObject
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

data class EOSOffenseByPlate(
    val rule: Int,
    val amount: Double,
    val fee: EOSOffenseFee? = null,
    val date: EOSDateObject,
    @SerializedName("offense_reference") val offenseReference: String,
    @SerializedName("payment_method_types") var paymentMethodTypes: List<EOSPaymentMethodType>
) : Serializable {

    /**
     * Converted from date on every read rather than stored, and may be null.
     */
    val formattedDate: Date?
        get() = date.asDate()
}
