/*
 * Declares the geo API in two layers: the outer interface is what callers use, and the nested Api
 * is the Retrofit description of the HTTP endpoints under the api/v1/geo path. Every call returns
 * an RxJava Single, so no request is sent until something subscribes. Api methods that take a
 * header map return the full Retrofit Response, so the status and headers reach the caller; the
 * others return only the parsed body.
 */
package com.solvezo.empark.data.api.geo

import com.solvezo.empark.data.api.common.models.ServerListResponse
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path
import retrofit2.http.Query
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.Response
import io.reactivex.Single

interface IGeoService {
    companion object {
        const val VERSION_V1 = "v1"
        const val VERSION_V2 = "v2"
    }

    fun getGeoPositions(positionIdList: List<String>): Single<ServerListResponse<GeoPositionResponse>>
    fun getGeoPositionsByCenterType(headers: Map<String, Any?>, type: GeoCenterType, centerManagedIdList: List<String>): Single<ServerListResponse<GeoPositionResponse>>
    fun getGeoPositionsByCenterManagedIds(headers: Map<String, Any?>, centerManagedIds: List<String>): Single<ServerListResponse<GeoPositionResponse>>
    fun getGeoCenters(headers: Map<String, Any?>): Single<GeoCentersResponse>
    fun getGeoCentersParkingVersion(latitude: Double, longitude: Double): Single<GeoCentersParkingVersionResponse>

    interface Api {
        @GET("api/$VERSION_V1/geo/positions")
        fun getGeoPositions(@Query("id") positionIdList: List<String>): Single<ServerListResponse<GeoPositionResponse>>

        // Wildcard suppression keeps Map<String, Any?> from reaching Retrofit as a wildcard type,
        // which it rejects when it builds the method.
        @JvmSuppressWildcards
        @GET("api/$VERSION_V1/geo/centers/{type}/positions")
        fun getGeoPositionsByCenterType(
            @HeaderMap headers: Map<String, Any?>,
            @Path("type") type: GeoCenterType
        ): Single<Response<ServerListResponse<GeoPositionResponse>>>

        @JvmSuppressWildcards
        @GET("api/$VERSION_V1/geo/centers/positions")
        fun getGeoPositionsByCenterIds(
            @HeaderMap headers: Map<String, Any?>,
            @Query("centerManagedId") centerManagedIdList: List<String>
        ): Single<Response<ServerListResponse<GeoPositionResponse>>>

        @JvmSuppressWildcards
        @GET("api/$VERSION_V1/geo/centers")
        fun getGeoCenters(@HeaderMap headers: Map<String, Any?>): Single<Response<GeoCentersResponse>>

        @GET("api/$VERSION_V1/geo/centers/parking/version")
        fun getGeoCentersParkingVersion(
            @Query("lat") latitude: Double,
            @Query("lng") longitude: Double
        ): Single<GeoCentersParkingVersionResponse>
    }
}
