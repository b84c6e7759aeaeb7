/*
 * Declares two BipDrive operations, creating a payment method for an account token and logging in.
 * The nested Api interface carries the Retrofit annotations that map both operations to POST
 * endpoints, while callers depend on the outer interface.
 */
package com.solvezo.empark.data.api.payment_methods

import com.solvezo.empark.data.api.payment_methods.models.EOSBipDriveCreatePaymentMethodRequest
import com.solvezo.empark.data.api.payment_methods.models.EOSBipDriveCreatePaymentMethodResponse
import com.solvezo.empark.data.api.payment_methods.models.EOSBipDriveLoginRequest
import com.solvezo.empark.data.api.payment_methods.models.EOSBipDriveLoginResponse

import retrofit2.http.Body
import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Path

interface IEOSBipDriveService {
    companion object {
        const val VERSION = "v1.0"
    }

    fun createPaymentMethodBipDrive(accountToken: String, createRequest: EOSBipDriveCreatePaymentMethodRequest): Call<EOSBipDriveCreatePaymentMethodResponse>

    fun loginBipDrive(loginRequest: EOSBipDriveLoginRequest): Call<EOSBipDriveLoginResponse>

    interface Api {
        // accountToken fills the {account_token} segment of the path, and createRequest is sent as
        // the request body through the configured converter.
        @POST("api/v1.0/paymentmethods/{account_token}/bipdrive")
        fun createPaymentMethodBipDrive(
            @Path("account_token") accountToken: String,
            @Body createRequest: EOSBipDriveCreatePaymentMethodRequest
        ): Call<EOSBipDriveCreatePaymentMethodResponse>

        @POST("api/v1.0/integrations/bipdrive/obes")
        fun loginBipDrive(@Body loginRequest: EOSBipDriveLoginRequest): Call<EOSBipDriveLoginResponse>
    }
}
