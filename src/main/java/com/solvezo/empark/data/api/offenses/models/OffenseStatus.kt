/*
 * Lists the four status values that OffensePaymentSimulationResponse.status can hold.
 */
package com.solvezo.empark.data.api.offenses.models

import java.io.Serializable

enum class OffenseStatus : Serializable {
    PAID,
    UNPAID,
    EXPIRED,
    UNKNOWN
}
