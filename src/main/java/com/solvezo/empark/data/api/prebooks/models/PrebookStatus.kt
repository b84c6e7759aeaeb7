package com.solvezo.empark.data.api.prebooks.models

/** Status of the prebook */
enum class PrebookStatus {
    /**
     * Under Moshi's default enum mapping, renaming a constant changes its JSON string.
     */
    UNSTARTED,

    ACTIVE,

    EXPIRED,

    CANCELLED,

    CONFIRMATION_PENDING,

    UNKNOWN,
}
