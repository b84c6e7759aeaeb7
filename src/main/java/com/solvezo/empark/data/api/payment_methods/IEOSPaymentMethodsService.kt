/*
 * Api is the Retrofit definition that sends a DELETE with the token as a path segment under the
 * VERSION prefix; the outer interface exposes the same Single call.
 */
package com.solvezo.empark.data.api.payment_methods

import retrofit2.http.Path
import retrofit2.http.DELETE
import io.reactivex.Single

interface IEOSPaymentMethodsService {
    companion object {
        const val VERSION = "v1.0"
    }

    interface Api {
        @DELETE("api/$VERSION/paymentmethods/remove/{payment_method_token}")
        fun removePaymentMethod(@Path("payment_method_token") paymentMethodToken: String): Single<Unit>
    }

    fun removePaymentMethod(paymentMethodToken: String): Single<Unit>

}
