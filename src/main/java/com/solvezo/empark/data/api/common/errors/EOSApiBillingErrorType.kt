/*
 * Holds the billing error type code for an invalid fiscal id.
 */
package com.solvezo.empark.data.api.common.errors

interface EOSApiBillingErrorType {
    companion object {
        //Billing Error Types
        const val INVALID_FISCAL_ID: String = "invalid_fiscal_id"
    }
}
