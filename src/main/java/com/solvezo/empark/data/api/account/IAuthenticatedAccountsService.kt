/*
 * Declares the account read and update calls the app uses, plus a nested Retrofit Api with
 * matching signatures that AuthenticatedAccountsService delegates to one for one.
 */
package com.solvezo.empark.data.api.account

import com.solvezo.empark.data.api.account.models.Account
import com.solvezo.empark.data.api.account.models.AccountUpdateRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import io.reactivex.Single

interface IAuthenticatedAccountsService {
    companion object {
        /**
         * A compile-time constant spliced into the annotation paths below, which gives
         * api/v1/accounts for both the GET and the PUT.
         */
        const val VERSION = "v1"
    }

    fun getAccount(): Single<Account>

    fun updateAccount(request: AccountUpdateRequest): Single<Account>

    interface Api {
        @GET("api/$VERSION/accounts")
        fun getAccount(): Single<Account>

        @PUT("api/$VERSION/accounts")
        fun updateAccount(@Body request: AccountUpdateRequest): Single<Account>
    }
}
