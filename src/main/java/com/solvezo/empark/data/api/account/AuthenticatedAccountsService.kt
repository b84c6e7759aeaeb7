package com.solvezo.empark.data.api.account

import com.solvezo.empark.data.api.account.models.Account
import com.solvezo.empark.data.api.account.models.AccountUpdateRequest
import unnamed.q22

/**
 * Thin delegate: each call returns the Api's q22 unchanged, so no mapping or error handling
 * happens here.
 */
class AuthenticatedAccountsService(
    private val client: IAuthenticatedAccountsService.Api
) : IAuthenticatedAccountsService {
    override fun getAccount(): q22<Account> =
        client.getAccount()

    override fun updateAccount(request: AccountUpdateRequest): q22<Account> =
        client.updateAccount(request)
}
