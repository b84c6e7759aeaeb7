/*
 * Names three discount kinds; as an enum, it serializes by constant name.
 */
package com.solvezo.empark.data.api.common.models

import java.io.Serializable

enum class DiscountType : Serializable {
    PERCENTAGE, VALUE, UNKNOWN
}
