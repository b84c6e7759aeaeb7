/*
 * Declares the billing contract that callers use, along with a nested Api interface whose two
 * methods carry the endpoint annotations. Both methods target the same account-scoped path, so
 * reading and updating are told apart only by their different method annotations.
 */
package com.solvezo.empark.data.api.billing

import com.solvezo.empark.data.api.billing.models.EOSBillingDetailRequest
import com.solvezo.empark.data.api.billing.models.EOSBillingDetailResponse

import unnamed.a94
import unnamed.fq5
import unnamed.p72
import unnamed.px
import unnamed.wa5
import unnamed.y67

interface IEOSBillingService {

    fun getBillingDetail(accountToken: String): a94<EOSBillingDetailResponse>

    fun updateBillingDetail(accountToken: String, @px billingDetail: EOSBillingDetailRequest):
            y67<EOSBillingDetailResponse>

    interface Api {

        @p72("api/v1.0/accounts/{accountToken}/billing")
        fun getBillingDetail(@fq5("accountToken") accountToken: String): a94<EOSBillingDetailResponse>

        @wa5("api/v1.0/accounts/{accountToken}/billing")
        fun updateBillingDetail(@fq5("accountToken") accountToken: String, @px billingDetail: EOSBillingDetailRequest):
                y67<EOSBillingDetailResponse>
    }

    companion object {
        /**
         * The paths above hard-code the same "v1.0" segment instead of using this constant, so
         * changing it leaves the endpoints as they are.
         */
        const val VERSION = "v1.0"
    }
}
