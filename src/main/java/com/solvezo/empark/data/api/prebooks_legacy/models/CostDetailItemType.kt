/*
 * Two kinds of cost item value; Moshi matches them by constant name.
 */
package com.solvezo.empark.data.api.prebooks_legacy.models

enum class CostDetailItemType {
    PERCENTAGE,
    VALUE;
}
