/*
 * Implements the account calls that need no prior sign-in: registering, requesting a password
 * reset by email, and resending a confirmation email for an account token.
 */
package com.solvezo.empark.data.api.account

import com.solvezo.empark.data.api.account.models.EOSAccountData
import com.solvezo.empark.data.api.account.models.EOSRegisterRequest
import io.reactivex.Single

/**
 * Pass-through to the Api. Only register returns a body; resetPassword and sendConfirmationEmail
 * return Single<Unit>.
 */
class EOSStandardAccountService(
    private val client: IEOSStandardAccountService.Api
) : IEOSStandardAccountService {
    override fun register(registerRequest: EOSRegisterRequest): Single<EOSAccountData> =
        client.register(registerRequest)

    override fun resetPassword(email: String): Single<Unit> =
        client.resetPassword(email)

    /**
     * The token is forwarded as is, and the Api places it in the URL path rather than in a header
     * or body.
     */
    override fun sendConfirmationEmail(accountToken: String): Single<Unit> =
        client.sendConfirmationEmail(accountToken)
}
