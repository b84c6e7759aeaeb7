/*
 * Common type tag for prebook price modifiers: PERCENTAGE or UNKNOWN.
 */
package com.solvezo.empark.data.api.parking.telpark.models

import java.io.Serializable

interface PrebookPriceModifier : Serializable {
    val type: Type

    enum class Type {
        PERCENTAGE,
        UNKNOWN
    }
}
