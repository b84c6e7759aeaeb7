/*
 * Fetches user info by delegating directly to the Retrofit Api client and returns its Observable
 * without mapping.
 */
package com.solvezo.empark.data.api.auth

import com.solvezo.empark.data.api.auth.models.IamUserInfoResponse
import io.reactivex.Observable

internal class IamAuthenticatedService(
    private val client: IIamAuthenticatedService.Api
) : IIamAuthenticatedService {
    override fun userInfo(): Observable<IamUserInfoResponse> = client.userInfo()
}
