/*
 * Declares the account calls that need no prior sign-in, with a nested Retrofit Api that
 * EOSStandardAccountService calls directly; all three are POSTs under the same api/v1.0/accounts
 * path.
 */
package com.solvezo.empark.data.api.account

import com.solvezo.empark.data.api.account.models.EOSAccountData
import com.solvezo.empark.data.api.account.models.EOSRegisterRequest
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import io.reactivex.Single

interface IEOSStandardAccountService {
    companion object {
        const val VERSION = "v1.0"
    }

    fun register(registerRequest: EOSRegisterRequest): Single<EOSAccountData>

    fun resetPassword(email: String): Single<Unit>

    fun sendConfirmationEmail(accountToken: String): Single<Unit>

    interface Api {
        @POST("api/$VERSION/accounts")
        fun register(@Body registerRequest: EOSRegisterRequest): Single<EOSAccountData>

        // The email becomes a path segment, so Retrofit substitutes it into the address,
        // URL-encoding it by default, rather than sending it in a body.
        @POST("api/$VERSION/accounts/reset/{email}")
        fun resetPassword(@Path("email") email: String): Single<Unit>

        @POST("api/$VERSION/accounts/send_confirmation_email/{account_token}")
        fun sendConfirmationEmail(@Path("account_token") accountToken: String): Single<Unit>
    }
}
