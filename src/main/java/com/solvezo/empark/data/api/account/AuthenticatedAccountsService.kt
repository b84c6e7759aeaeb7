package com.solvezo.empark.data.api.account

import com.solvezo.empark.data.api.account.models.Account
import com.solvezo.empark.data.api.account.models.AccountUpdateRequest
import io.reactivex.Single

/**
 * Thin delegate: each call returns the Api's Single unchanged, so no mapping or error handling
 * happens here.
 */
class AuthenticatedAccountsService(
    private val client: IAuthenticatedAccountsService.Api
) : IAuthenticatedAccountsService {
    override fun getAccount(): Single<Account> =
        client.getAccount()

    override fun updateAccount(request: AccountUpdateRequest): Single<Account> =
        client.updateAccount(request)
}
