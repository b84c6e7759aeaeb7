/*
 * Declares the password change call for a signed-in account, with a nested Retrofit Api that
 * identifies the account by a token in the URL path.
 */
package com.solvezo.empark.data.api.account

import com.solvezo.empark.data.api.account.models.EOSChangePasswordRequest
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import io.reactivex.Single

interface IEOSAuthenticatedAccountService {
    companion object {
        /**
         * Produces api/v1.0/... paths, unlike the v1 prefix used by IAuthenticatedAccountsService.
         */
        const val VERSION = "v1.0"
    }

    fun changePassword(
        accountToken: String,
        changePasswordRequest: EOSChangePasswordRequest
    ): Single<Unit>

    interface Api {
        @POST("api/$VERSION/accounts/{account_token}/change_password")
        fun changePassword(
            @Path("account_token") accountToken: String,
            @Body changePasswordRequest: EOSChangePasswordRequest
        ): Single<Unit>
    }
}
