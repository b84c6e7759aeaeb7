/*
 * Possible states of an offense payment operation, including UNKNOWN.
 */
package com.solvezo.empark.data.api.offenses.models

import java.io.Serializable

enum class OffensePaymentOperationStatus: Serializable {
    PAID,
    UNPAID,
    PENDING,
    UNKNOWN
}
