/*
 * Implements account login by passing the request straight to the Retrofit Api client and
 * returning its Observable unchanged.
 */
package com.solvezo.empark.data.api.auth

import com.solvezo.empark.data.api.auth.models.EOSLoginRequestData
import com.solvezo.empark.data.api.auth.models.EOSUserAuthDataResponse
import io.reactivex.Observable

internal class EOSAuthService(
    private val client: IEOSAuthService.Api
) : IEOSAuthService {
    override fun login(request: EOSLoginRequestData): Observable<EOSUserAuthDataResponse> = client.login(request)
}
