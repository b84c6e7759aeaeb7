/*
 * Lists the states a prebook can take, plus an UNKNOWN fallback.
 */
package com.solvezo.empark.data.api.parking.telpark.models

enum class PrebookStatus {
    UNSTARTED,
    ACTIVE,
    EXPIRED,
    CANCELLED,
    CONFIRMATION_PENDING,

    UNKNOWN,
}
