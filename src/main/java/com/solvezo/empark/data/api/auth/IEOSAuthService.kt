/*
 * Declares the login contract and the Retrofit interface behind it. The request object is sent as
 * the POST body, and the path is built from VERSION.
 */
package com.solvezo.empark.data.api.auth

import com.solvezo.empark.data.api.auth.models.EOSLoginRequestData
import com.solvezo.empark.data.api.auth.models.EOSUserAuthDataResponse
import io.reactivex.Observable
import retrofit2.http.POST
import retrofit2.http.Body

interface IEOSAuthService {
    companion object {
        const val VERSION = "v1.0"
    }

    fun login(request: EOSLoginRequestData): Observable<EOSUserAuthDataResponse>

    interface Api {
        // With VERSION set to v1.0, the request goes to api/v1.0/auth/accounts, relative to the
        // client's base URL.
        @POST("api/$VERSION/auth/accounts")
        fun login(
            @Body loginRequestData: EOSLoginRequestData
        ): Observable<EOSUserAuthDataResponse>
    }
}
