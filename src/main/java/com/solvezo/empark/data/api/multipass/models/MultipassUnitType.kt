/*
 * Three serializable unit values: USE, HOUR and UNKNOWN.
 */
package com.solvezo.empark.data.api.multipass.models

import java.io.Serializable

enum class MultipassUnitType : Serializable {
    USE,
    HOUR,
    UNKNOWN
}
