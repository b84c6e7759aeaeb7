/*
 * Lists five offense kinds named by reference, plate, QR code, or NOT_AVAILABLE.
 */
package com.solvezo.empark.data.api.offenses_legacy.models

enum class EOSOffenseType {
    BY_REFERENCE,
    BY_PLATE,
    BY_REFERENCE_AND_PLATE,
    BY_QRCODE_OR_PLATE,
    NOT_AVAILABLE
}
