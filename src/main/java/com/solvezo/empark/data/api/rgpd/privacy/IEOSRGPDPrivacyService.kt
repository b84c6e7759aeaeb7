/*
 * Declares the privacy-terms contract and, nested inside it, the Retrofit Api. Both Api calls
 * target the same per-account privacy path. The GET reads the term list. The POST sends the whole
 * list as the body and returns the list the server replies with.
 */
package com.solvezo.empark.data.api.rgpd.privacy

import com.solvezo.empark.data.api.rgpd.privacy.models.EOSPrivacyTermListResponse
import retrofit2.http.GET
import io.reactivex.Observable
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.Body

interface IEOSRGPDPrivacyService {

    fun getPrivacyTerms(accountToken: String) : Observable<EOSPrivacyTermListResponse>

    fun updatePrivacyTerms(accountToken: String, @Body privacyTerms: EOSPrivacyTermListResponse)
        : Observable<EOSPrivacyTermListResponse>

    interface Api {
        @GET("api/$VERSION/accounts/{accountToken}/privacy")
        fun getPrivacyTerms(
            @Path("accountToken") accountToken: String
        ): Observable<EOSPrivacyTermListResponse>

        @POST("api/$VERSION/accounts/{accountToken}/privacy")
        fun updatePrivacyTerms(
            @Path("accountToken") accountToken: String,
            @Body privacyTerms: EOSPrivacyTermListResponse
        ): Observable<EOSPrivacyTermListResponse>
    }

    companion object {
        /**
         * Both paths interpolate this value, so changing it moves reads and updates together.
         */
        const val VERSION = "v1.0"
    }
}
