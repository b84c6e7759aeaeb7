package com.solvezo.empark.data.api.offenses_legacy.models

import unnamed.ie3
import unnamed.me3

/**
 * Only amount, plateNumber and plateType may be null. The adapter rejects a payload that lacks any
 * other field.
 */
@me3(generateAdapter = true)
open class EOSOffensePaymentRequest(
    val amount: Double?,
    val context: String,
    @ie3(name = "payment_document_token") val paymentDocumentToken: String,
    @ie3(name = "offense_reference") val offenseReference: String,
    @ie3(name = "payment_mode") val paymentMode: EOSOffensePaymentMode,
    @ie3(name = "plate_number") val plateNumber: String?,
    @ie3(name = "plate_type") val plateType: String?,
)
