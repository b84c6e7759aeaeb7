/*
 * Lists the error kinds an IamApiError can carry as its errorType.
 */
package com.solvezo.empark.data.api.common.errors

enum class IamApiErrorType {
    GENERIC,
    ACCOUNT_NOT_FOUND,
    MISSING_REFRESH_TOKEN,
    INVALID_CREDENTIALS,
    INVALID_GRANT,

    TIMEOUT,
    NO_CONNECTION;
}
