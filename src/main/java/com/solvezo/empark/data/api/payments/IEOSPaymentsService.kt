/*
 * Declares the payments contract used by the app, plus the nested Retrofit Api whose annotations
 * map each call to an HTTP GET under a versioned path.
 */
package com.solvezo.empark.data.api.payments

import com.solvezo.empark.data.api.payments.models.EOSPayment
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

interface IEOSPaymentsService {
    companion object {
        /**
         * Interpolated into each Api path at compile time, so changing it moves every endpoint.
         */
        const val VERSION = "v1.0"
    }

    fun getPayments(
        accountToken: String,
        startDate: String,
    ): Call<List<EOSPayment>>

    fun downloadPaymentInvoice(paymentToken: String): Call<ResponseBody>

    interface Api {
        @GET("api/$VERSION/accounts/{account_token}/payments")
        fun getPayments(
            @Path("account_token") accountToken: String,
            @Query("date_from") startDate: String,
        ): Call<List<EOSPayment>>

        // Streaming leaves the invoice body unbuffered, so the caller must read and close the
        // ResponseBody.
        @GET("api/$VERSION/paymentmethods/payments/{payment_token}/invoice")
        @Streaming
        fun downloadPaymentInvoice(@Path("payment_token") paymentToken: String): Call<ResponseBody>
    }
}
