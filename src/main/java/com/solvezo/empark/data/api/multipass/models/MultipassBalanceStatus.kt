/*
 * Balance states; UNKNOWN is the default status in MultipassBalanceUnknown.
 */
package com.solvezo.empark.data.api.multipass.models

import java.io.Serializable

enum class MultipassBalanceStatus : Serializable {
    AVAILABLE,
    NOT_AVAILABLE,
    UNKNOWN
}
