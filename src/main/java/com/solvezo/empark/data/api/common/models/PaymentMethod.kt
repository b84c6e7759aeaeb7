/*
 * Serializable payment-method model with a required id and documentId, an optional description,
 * and a Type chosen from six enum constants.
 */
package com.solvezo.empark.data.api.common.models

import java.io.Serializable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentMethod(
    val id: String,
    val documentId: String,
    val description: String?,
    val type: Type
): Serializable {

  enum class Type {
    CREDIT_CARD, BIP_DRIVE, PAYPAL, BUSINESS, APPLE_PAY, UNKNOWN
  }
}
