/*
 * Declares the user-info contract and a Retrofit GET whose path is IamConstants.API_BASE_PATH
 * followed by /userinfo.
 */
package com.solvezo.empark.data.api.auth

import com.solvezo.empark.data.api.auth.models.IamUserInfoResponse
import retrofit2.http.GET
import io.reactivex.Observable

interface IIamAuthenticatedService {
    fun userInfo(): Observable<IamUserInfoResponse>

    interface Api {
        @GET("${IamConstants.API_BASE_PATH}/userinfo")
        fun userInfo(): Observable<IamUserInfoResponse>
    }
}
