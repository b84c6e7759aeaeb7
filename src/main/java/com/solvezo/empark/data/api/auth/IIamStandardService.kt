/*
 * Declares the token-refresh contract. Callers pass one request object, while the Retrofit
 * interface takes its three parts as separate form fields.
 */
package com.solvezo.empark.data.api.auth

import com.solvezo.empark.data.api.auth.models.IamRefreshRequest
import com.solvezo.empark.data.api.auth.models.IamRefreshResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import io.reactivex.Observable
import retrofit2.http.POST

interface IIamStandardService {
    fun refreshToken(refreshRequest: IamRefreshRequest): Observable<IamRefreshResponse>

    interface Api {
        // @FormUrlEncoded makes Retrofit send the three @Field values as a form-encoded body named
        // client_id, refresh_token and grant_type.
        @POST("${IamConstants.API_BASE_PATH}/token")
        @FormUrlEncoded
        fun refreshToken(
            @Field("client_id") clientId: String,
            @Field("refresh_token") refreshToken: String,
            @Field("grant_type") grantType: String
        ): Observable<IamRefreshResponse>
    }
}
