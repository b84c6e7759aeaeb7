/*
 * Implements IEOSBipDriveService by passing each request straight to the Retrofit Api client, with
 * arguments and results unchanged. Each method returns a Call that has not yet run, so no network
 * request happens until the caller calls execute or enqueue on it.
 */
package com.solvezo.empark.data.api.payment_methods

import com.solvezo.empark.data.api.payment_methods.models.EOSBipDriveCreatePaymentMethodRequest
import com.solvezo.empark.data.api.payment_methods.models.EOSBipDriveCreatePaymentMethodResponse
import com.solvezo.empark.data.api.payment_methods.models.EOSBipDriveLoginRequest
import com.solvezo.empark.data.api.payment_methods.models.EOSBipDriveLoginResponse

import retrofit2.Call

class EOSBipDriveService(private val client: IEOSBipDriveService.Api) : IEOSBipDriveService {
    override fun createPaymentMethodBipDrive(accountToken: String, createRequest: EOSBipDriveCreatePaymentMethodRequest): Call<EOSBipDriveCreatePaymentMethodResponse> {
        return client.createPaymentMethodBipDrive(accountToken, createRequest)
    }

    override fun loginBipDrive(loginRequest: EOSBipDriveLoginRequest): Call<EOSBipDriveLoginResponse> {
        return client.loginBipDrive(loginRequest)
    }
}
