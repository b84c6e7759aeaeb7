/*
 * Additional-info kinds: DISCOUNT, plus UNKNOWN as a separate named constant.
 */
package com.solvezo.empark.data.api.multipass.models

enum class MultipassAdditionalInfoType {
    DISCOUNT, UNKNOWN
}
