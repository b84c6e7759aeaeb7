package com.solvezo.empark.data.api.rgpd.privacy

import com.solvezo.empark.data.api.rgpd.privacy.models.EOSPrivacyTermListResponse
import retrofit2.http.GET as GetRequest
import io.reactivex.Observable
import retrofit2.http.Path
import retrofit2.http.POST as PostRequest
import retrofit2.http.Body as RequestBody2

interface IEOSRGPDPrivacyService {

    fun getPrivacyTerms(accountToken: String) : Observable<EOSPrivacyTermListResponse>

    fun updatePrivacyTerms(accountToken: String, @RequestBody2 privacyTerms: EOSPrivacyTermListResponse)
        : Observable<EOSPrivacyTermListResponse>

    interface Api {
        @GetRequest("api/$VERSION/accounts/{accountToken}/privacy")
        fun getPrivacyTerms(
            @Path("accountToken") accountToken: String
        ): Observable<EOSPrivacyTermListResponse>

        // Same path as the GET; the POST sends the whole term list in the body and yields the list
        // returned.
        @PostRequest("api/$VERSION/accounts/{accountToken}/privacy")
        fun updatePrivacyTerms(
            @Path("accountToken") accountToken: String,
            @RequestBody2 privacyTerms: EOSPrivacyTermListResponse
        ): Observable<EOSPrivacyTermListResponse>
    }

    companion object {
        /**
         * Must stay a const val, because annotation arguments such as the request paths below need
         * compile-time constants.
         */
        const val VERSION = "v1.0"
    }
}
