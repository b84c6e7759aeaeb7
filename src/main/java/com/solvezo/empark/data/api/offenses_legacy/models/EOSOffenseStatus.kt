/*
 * Maps a status string to one of five offense states by case-insensitive match; blank text becomes
 * INVALID, and text that matches no constant falls through to ERROR, so parsing never throws.
 */
package com.solvezo.empark.data.api.offenses_legacy.models

enum class EOSOffenseStatus {
    ACTIVE,
    INVALID,
    EXPIRED,
    PAID,
    ERROR;

    companion object {
        fun getStatus(status: String): EOSOffenseStatus {
            return when {
                // Checked first, so whitespace-only input is INVALID rather than ERROR.
                status.isBlank() -> INVALID
                status.equals(STATUS_ACTIVE, true) -> ACTIVE
                status.equals(STATUS_INVALID, true) -> INVALID
                status.equals(STATUS_EXPIRED, true) -> EXPIRED
                status.equals(STATUS_PAID, true) -> PAID
                status.equals(STATUS_ERROR, true) -> ERROR
                else -> ERROR
            }
        }

        private const val STATUS_ACTIVE = "ACTIVE"
        private const val STATUS_INVALID = "INVALID"
        private const val STATUS_EXPIRED = "EXPIRED"
        private const val STATUS_PAID = "PAID"
        private const val STATUS_ERROR = "ERROR"
    }
}
