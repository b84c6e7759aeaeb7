package com.solvezo.empark.data.api.account

import com.solvezo.empark.data.api.account.models.EOSAccountData
import com.solvezo.empark.data.api.account.models.EOSRegisterRequest
import unnamed.q22

/**
 * Pass-through to the Api. Only register returns a body; resetPassword and sendConfirmationEmail
 * return q22<Unit>.
 */
class EOSStandardAccountService(
    private val client: IEOSStandardAccountService.Api
) : IEOSStandardAccountService {
    override fun register(registerRequest: EOSRegisterRequest): q22<EOSAccountData> =
        client.register(registerRequest)

    /**
     * The email goes out as a path segment of the URL.
     */
    override fun resetPassword(email: String): q22<Unit> =
        client.resetPassword(email)

    override fun sendConfirmationEmail(accountToken: String): q22<Unit> =
        client.sendConfirmationEmail(accountToken)
}
