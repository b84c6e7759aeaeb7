/*
 * Adapts a single refresh request object to the form-field Retrofit call by unpacking its client
 * id, refresh token and grant type.
 */
package com.solvezo.empark.data.api.auth

import com.solvezo.empark.data.api.auth.models.IamRefreshRequest
import com.solvezo.empark.data.api.auth.models.IamRefreshResponse
import io.reactivex.Observable

internal class IamStandardService(
    private val client: IIamStandardService.Api
) : IIamStandardService {

    /**
     * The grant type is sent as its value string, so REFRESH_TOKEN goes out as refresh_token.
     */
    override fun refreshToken(refreshRequest: IamRefreshRequest): Observable<IamRefreshResponse> =
        client.refreshToken(
            clientId = refreshRequest.clientId,
            refreshToken = refreshRequest.refreshToken,
            grantType = refreshRequest.grantType.value
        )
}
