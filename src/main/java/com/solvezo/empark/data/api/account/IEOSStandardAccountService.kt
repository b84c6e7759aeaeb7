package com.solvezo.empark.data.api.account

import com.solvezo.empark.data.api.account.models.EOSAccountData
import com.solvezo.empark.data.api.account.models.EOSRegisterRequest
import unnamed.Body
import unnamed.POST
import unnamed.Path
import unnamed.q22

interface IEOSStandardAccountService {
    companion object {
        const val VERSION = "v1.0"
    }

    fun register(registerRequest: EOSRegisterRequest): q22<EOSAccountData>

    fun resetPassword(email: String): q22<Unit>

    fun sendConfirmationEmail(accountToken: String): q22<Unit>

    interface Api {
        // Same "api/v1.0/accounts" base as the change-password route. Only the method and suffix
        // differ.
        @POST("api/$VERSION/accounts")
        fun register(@Body registerRequest: EOSRegisterRequest): q22<EOSAccountData>

        // The email is inserted as a path segment, so it becomes part of the URL rather than the
        // body.
        @POST("api/$VERSION/accounts/reset/{email}")
        fun resetPassword(@Path("email") email: String): q22<Unit>

        // The Path name "account_token" must match the placeholder in this URL template.
        @POST("api/$VERSION/accounts/send_confirmation_email/{account_token}")
        fun sendConfirmationEmail(@Path("account_token") accountToken: String): q22<Unit>
    }
}
