/*
 * Holds one offense tied to a plate as read from JSON: rule, amount, optional fee, date, reference
 * and payment method types. Only fee has a default, so only its absence changes how it is built.
 */
package com.solvezo.empark.data.api.offenses_legacy.models

import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodType
import com.solvezo.empark.data.models.EOSDateObject
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.util.Date

@JsonClass(generateAdapter = true)
data class EOSOffenseByPlate(
    val rule: Int,
    val amount: Double,
    val fee: EOSOffenseFee? = null,
    val date: EOSDateObject,
    @Json(name = "offense_reference")
    val offenseReference: String,
    @Json(name = "payment_method_types")
    var paymentMethodTypes: List<EOSPaymentMethodType>,
) : Serializable {

    /**
     * Recomputed from date on every access, not stored.
     */
    val formattedDate: Date
        get() = date.asDate()

}
