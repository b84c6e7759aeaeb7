/*
 * Holds an offense looked up by reference, with its amounts, plate, expiry and accepted payment
 * method types. Moshi reads the snake_case key into paymentMethodTypes.
 */
package com.solvezo.empark.data.api.offenses_legacy.models

import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class EOSOffenseByReference(
    val status: String,
    val infractionAmount: Double?,
    val paidAmount: Double?,
    val unpaidAmount: Double?,
    val totalVehicleDebtAmount: Double?,
    val locale: String? = null,
    val plate: String?,
    val expirationDate: String?,
    @Json(name = "payment_method_types")
    var paymentMethodTypes: List<EOSPaymentMethodType>?
) : Serializable {
    /**
     * Outside the constructor, so it starts empty and is assigned after construction, as the JSON
     * adapter does.
     */
    var reference: String = ""
}
