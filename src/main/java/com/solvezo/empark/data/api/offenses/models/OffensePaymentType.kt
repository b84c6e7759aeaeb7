/*
 * A fixed set of five payment-type constants, Serializable so they can travel inside serialized
 * objects.
 */
package com.solvezo.empark.data.api.offenses.models

import java.io.Serializable

enum class OffensePaymentType : Serializable {
    BY_REFERENCE,
    BY_PLATE,
    BY_REFERENCE_AND_PLATE,
    BY_QRCODE_OR_PLATE,
    NOT_AVAILABLE
}
