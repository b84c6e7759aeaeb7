/*
 * Lists the three payment modes that the request adapters read and write as payment_mode.
 */
package com.solvezo.empark.data.api.offenses_legacy.models

enum class EOSOffensePaymentMode {
    PAY_OFFENSE,
    PAY_ALL,
    UNKNOWN
}
