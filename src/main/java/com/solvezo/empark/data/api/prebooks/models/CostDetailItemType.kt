/*
 * The two kinds a breakdown line can be: PERCENTAGE or VALUE.
 */
package com.solvezo.empark.data.api.prebooks.models

enum class CostDetailItemType {
    PERCENTAGE, VALUE
}
