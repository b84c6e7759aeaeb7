package com.solvezo.empark.data.api.account

import com.solvezo.empark.data.api.account.models.Account
import com.solvezo.empark.data.api.account.models.AccountUpdateRequest
import unnamed.Body
import unnamed.GET
import unnamed.PUT
import unnamed.q22

interface IAuthenticatedAccountsService {
    companion object {
        /**
         * Used only by this interface's paths. These routes use "v1", while both EOS services use
         * "v1.0".
         */
        const val VERSION = "v1"
    }

    fun getAccount(): q22<Account>

    fun updateAccount(request: AccountUpdateRequest): q22<Account>

    /**
     * GET and PUT share one path, so the HTTP method alone selects read or update.
     */
    interface Api {
        @GET("api/$VERSION/accounts")
        fun getAccount(): q22<Account>

        @PUT("api/$VERSION/accounts")
        fun updateAccount(@Body request: AccountUpdateRequest): q22<Account>
    }
}
