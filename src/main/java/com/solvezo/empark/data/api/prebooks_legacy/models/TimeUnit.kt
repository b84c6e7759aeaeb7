/*
 * Four time units, from HOUR up to MONTH; each ordinal follows declaration order.
 */
package com.solvezo.empark.data.api.prebooks_legacy.models

internal enum class TimeUnit {

    HOUR,

    DAY,
    WEEK,
    MONTH,
}
