/*
 * Implements the authenticated account contract by passing the token and request straight to the
 * Retrofit Api and returning its Single unchanged, with no mapping or error handling.
 */
package com.solvezo.empark.data.api.account

import com.solvezo.empark.data.api.account.models.EOSChangePasswordRequest
import io.reactivex.Single

class EOSAuthenticatedAccountService(
    private val client: IEOSAuthenticatedAccountService.Api
) : IEOSAuthenticatedAccountService {
    override fun changePassword(accountToken: String, changePasswordRequest: EOSChangePasswordRequest): Single<Unit> =
        client.changePassword(accountToken, changePasswordRequest)
}
