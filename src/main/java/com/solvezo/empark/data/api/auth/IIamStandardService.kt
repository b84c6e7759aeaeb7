package com.solvezo.empark.data.api.auth

import com.solvezo.empark.data.api.auth.models.IamRefreshRequest
import com.solvezo.empark.data.api.auth.models.IamRefreshResponse
import retrofit2.http.Field as FormField
import retrofit2.http.FormUrlEncoded
import io.reactivex.Observable
import retrofit2.http.POST as PostRequest

interface IIamStandardService {
    fun refreshToken(refreshRequest: IamRefreshRequest): Observable<IamRefreshResponse>

    interface Api {
        // Sent as a form-encoded body, not JSON. The three field names are the keys the token
        // endpoint reads, so they must not be renamed.
        @PostRequest("${IamConstants.API_BASE_PATH}/token")
        @FormUrlEncoded
        fun refreshToken(
            @FormField("client_id") clientId: String,
            @FormField("refresh_token") refreshToken: String,
            @FormField("grant_type") grantType: String
        ): Observable<IamRefreshResponse>
    }
}
