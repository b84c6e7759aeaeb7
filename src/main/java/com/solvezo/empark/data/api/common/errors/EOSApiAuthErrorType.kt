/*
 * Holds authentication and account error type codes as string constants in a companion object,
 * referenced as EOSApiAuthErrorType.NAME.
 */
package com.solvezo.empark.data.api.common.errors

interface EOSApiAuthErrorType {
    companion object {
        //Auth Error Types
        const val ACCOUNT_NOT_FOUND = "accNotFound"
        /**
         * Casing differs between codes (upper snake, camel and lower snake), so each value must be
         * matched exactly.
         */
        const val ACCOUNT_NOT_ACTIVATED = "ACCOUNT_NOT_ACTIVATED"
        const val ACCOUNT_RGPD_ACTION_NEEDED = "ACCOUNT_RGPD_ACTION_NEEDED"
        const val EMAIL_PASS_WRONG = "EMAIL_PASS_WRONG"
        const val PENDING_ACCOUNT_ACTIVATION = "pending_account_activation"
        const val AUTH_FAILED = "authenticationFailed"
        const val INVALID_CURRENT_PASSWORD = "invalidPassword"
        const val EMAIL_IN_USE = "emailInUse"
    }
}
