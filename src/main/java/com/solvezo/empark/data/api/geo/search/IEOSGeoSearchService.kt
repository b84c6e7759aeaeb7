/*
 * Declares the geo search contract. The nested Api holds the Retrofit endpoints, and the outer
 * methods are the Single-returning calls that the service implements. Those calls add
 * randomNumber, which the service uses to key the stored Last-Modified value. Both endpoints use
 * the same versioned path and differ only in their query parameters.
 */
package com.solvezo.empark.data.api.geo.search

import com.solvezo.empark.data.api.geo.search.models.EOSGeoSearchResponse
import io.reactivex.Single
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Query

interface IEOSGeoSearchService {

    companion object {
        /**
         * This value is placed in both endpoint paths, so changing it moves both.
         */
        private const val VERSION = "v1.0"
    }

    interface Api {

        /**
         * Each list element becomes a repeated token parameter, so [a, b] is sent as
         * token=a&token=b.
         */
        @GET("api/$VERSION/geo/search")
        fun getPositionInfoListByPositionTokens(
            @HeaderMap headers: Map<String, Any>,
            @Query("polygon_info") polygonInfo: Boolean,
            @Query("show_hidden") showHidden: Boolean,
            @Query("token") contextTokens: List<String>
        ): Call<EOSGeoSearchResponse>

        /**
         * Same URL as the endpoint above, and the request differs only in using context_token
         * instead of token.
         */
        @GET("api/$VERSION/geo/search")
        fun getPositionInfoListForMunicipalContextTokens(
            @HeaderMap headers: Map<String, Any>,
            @Query("polygon_info") polygonInfo: Boolean,
            @Query("context_token") contextTokens: List<String>
        ): Call<EOSGeoSearchResponse>

    }

    fun getPositionInfoListByPositionTokens(
        polygonInfo: Boolean,
        showHidden: Boolean,
        positionTokens: List<String>,
        randomNumber: Int,
        headers: Map<String, Any>
    ): Single<EOSGeoSearchResponse>

    fun getPositionInfoListForMunicipalContextTokens(
        polygonInfo: Boolean,
        contextTokens: List<String>,
        randomNumber: Int,
        headers: Map<String, Any>
    ): Single<EOSGeoSearchResponse>

}
