/*
 * Lists the payment method kinds the data layer tells apart, including UNKNOWN.
 */
package com.solvezo.empark.data.api.payment_methods.models

enum class EOSPaymentMethodType {
    CREDIT_CARD,
    BIP_DRIVE,
    VIA_VERDE,
    PAYPAL,
    APPLE_PAY,
    UNKNOWN
}
