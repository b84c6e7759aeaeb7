/*
 * Declares the terms calls and the Retrofit interface behind them; each call yields an Observable
 * of one parsed response.
 */
package com.solvezo.empark.data.api.terms

import com.solvezo.empark.data.api.terms.models.EOSTermStatusResponse
import com.solvezo.empark.data.api.terms.models.EOSTermsModelResponse
import retrofit2.http.GET
import io.reactivex.Observable
import retrofit2.http.Url

interface IEOSTermsService {
    fun getTerms() : Observable<EOSTermsModelResponse>

    fun getTermStatus(acceptanceStateUrl: String) : Observable<EOSTermStatusResponse>

    interface Api {
        // Because VERSION is a compile-time constant, this becomes the relative path
        // api/v1.0/terms, resolved against the Retrofit base URL.
        @GET("api/$VERSION/terms")
        fun getTerms() : Observable<EOSTermsModelResponse>

        // The full acceptance-state URL is passed in as the request target.
        @GET
        fun getTermStatus(@Url acceptanceStateUrl: String) : Observable<EOSTermStatusResponse>
    }

    companion object {
        private const val VERSION = "v1.0"
    }
}
