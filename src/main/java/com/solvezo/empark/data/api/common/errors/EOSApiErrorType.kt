/*
 * Holds general error type codes, such as connectivity, timeout, maintenance and the generic
 * fallback, as string constants.
 */
package com.solvezo.empark.data.api.common.errors

interface EOSApiErrorType {
    companion object {
        const val COUNTRY_BLOCKED = "countryBlocked"
        /**
         * Some codes end in _error_type while others are bare or upper case, so each must be
         * matched exactly as written.
         */
        const val NO_CONNECTION = "no_connection_error_type"
        const val MALFORMED_URL = "malformed_url_error_type"
        const val NO_CONTENT = "no_content"
        const val TIMEOUT = "timeout_error_type"
        const val NOT_MODIFIED = "NOT_MODIFIED"
        const val TECHNICAL_PROBLEMS: String = "TECHNICAL_PROBLEMS"
        const val MAINTENANCE = "MAINTENANCE"
        const val GENERIC = "EOS_GENERIC"
        const val SERVICE_UNAVAILABLE = "service_unavailable_error_type"
    }
}
