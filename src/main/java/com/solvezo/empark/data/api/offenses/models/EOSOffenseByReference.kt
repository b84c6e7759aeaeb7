/*
 * Describes one offense looked up by reference: status, infraction, paid and unpaid amounts,
 * vehicle debt, plate, expiry and payment method types.
 */
package com.solvezo.empark.data.api.offenses.models

import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodType
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EOSOffenseByReference(
    val status: String,
    val infractionAmount: Double,
    val paidAmount: Double,
    val unpaidAmount: Double,
    val totalVehicleDebtAmount: Double,
    val locale: String? = null,
    val plate: String,
    val expirationDate: String,
    @SerializedName("payment_method_types") var paymentMethodTypes: List<EOSPaymentMethodType>
) : Serializable {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it; it
     * starts empty.
     */
    var reference: String = ""
}
