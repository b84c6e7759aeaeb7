/*
 * Declares the electric-vehicle API in two layers. The outer interface is the caller-facing
 * contract and takes inputs such as GeoRegion and ChargingStationSearchRequest. The nested Api
 * interface carries the Retrofit annotations that map each call to a GET or POST under
 * api/v2/electric-vehicle, and ElectricVehicleService bridges the two. Every call returns an
 * RxJava Single of a parsed response model. VERSION is interpolated into every path, so changing
 * it moves all endpoints together.
 */
package com.solvezo.empark.data.api.electric_vehicle

import com.solvezo.empark.data.api.common.models.GeoRegion
import com.solvezo.empark.data.api.common.models.ServerListResponse
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingPointResponse
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingSessionResponse
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingSessionStartRequest
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingSessionStartResponse
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingSessionStatusResponse
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingStationResponse
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingStationSearchRequest
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingStationSearchRequestBody
import com.solvezo.empark.data.api.electric_vehicle.models.EVFiltersResponse
import com.solvezo.empark.data.api.electric_vehicle.models.SimpleChargingStationResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Method signatures here match Api except where an input must first be converted, namely the
 * GeoRegion lookup and the V2 search.
 */
internal interface IElectricVehicleService {
    fun getChargingPointByCode(code: String): Single<ChargingPointResponse>
    fun getChargingSession(chargingSessionId: String): Single<ChargingSessionResponse>
    fun getChargingSessionStatus(chargingSessionId: String): Single<ChargingSessionStatusResponse>
    fun getChargingStationDetails(chargingStationId: String): Single<ChargingStationResponse>
    fun getChargingStations(geoRegion: GeoRegion): Single<ServerListResponse<SimpleChargingStationResponse>>
    fun getFilters(): Single<EVFiltersResponse>
    fun searchChargingStations(term: String): Single<ServerListResponse<SimpleChargingStationResponse>>
    fun searchChargingStationsV2(request: ChargingStationSearchRequest): Single<ServerListResponse<SimpleChargingStationResponse>>
    fun startSession(request: ChargingSessionStartRequest): Single<ChargingSessionStartResponse>
    /**
     * Resolves to Unit, so callers learn only whether stopping succeeded and get no session data
     * back.
     */
    fun stopSession(chargingSessionId: String): Single<Unit>

    interface Api {
        // For example, code "ABC" requests api/v2/electric-vehicle/charging-point/code/ABC.
        @GET("api/$VERSION/electric-vehicle/charging-point/code/{code}")
        fun getChargingPointByCode(@Path("code") code: String): Single<ChargingPointResponse>

        @GET("api/$VERSION/electric-vehicle/charging-sessions/{chargingSessionId}")
        fun getChargingSession(
            @Path("chargingSessionId") id: String
        ): Single<ChargingSessionResponse>

        @GET("api/$VERSION/electric-vehicle/charging-sessions/{chargingSessionId}/status")
        fun getChargingSessionStatus(
            @Path("chargingSessionId") id: String
        ): Single<ChargingSessionStatusResponse>

        @GET("api/$VERSION/electric-vehicle/charging-stations/{chargingStationId}")
        fun getChargingStationDetails(
            @Path("chargingStationId") id: String
        ): Single<ChargingStationResponse>

        // For example, latitude 40.4, longitude -3.7 and radius 500 produce
        // charging-stations?latitude=40.4&longitude=-3.7&radius=500.
        @GET("api/$VERSION/electric-vehicle/charging-stations")
        fun getChargingStations(
            @Query("latitude") latitude: Double,
            @Query("longitude") longitude: Double,
            @Query("radius") radius: Int
        ): Single<ServerListResponse<SimpleChargingStationResponse>>

        @GET("api/$VERSION/electric-vehicle/charging-stations/search/filters")
        fun getFilters(): Single<EVFiltersResponse>

        // The same path is also used by searchChargingStationsV2. Only the HTTP method and where
        // the search input travels (query term here, JSON body there) tell the two apart.
        @GET("api/$VERSION/electric-vehicle/charging-stations/search")
        fun searchChargingStations(
            @Query("term") term: String
        ): Single<ServerListResponse<SimpleChargingStationResponse>>

        @POST("api/$VERSION/electric-vehicle/charging-stations/search")
        fun searchChargingStationsV2(
            @Body requestBody: ChargingStationSearchRequestBody
        ): Single<ServerListResponse<SimpleChargingStationResponse>>

        @POST("api/$VERSION/electric-vehicle/charging-sessions/start")
        fun startSession(
            @Body request: ChargingSessionStartRequest
        ): Single<ChargingSessionStartResponse>

        // This is a POST with no body, where the session id in the path is the only input.
        @POST("api/$VERSION/electric-vehicle/charging-sessions/{chargingSessionId}/stop")
        fun stopSession(@Path("chargingSessionId") id: String): Single<Unit>
    }

    companion object {
        /**
         * This must be a const because annotation arguments, including the interpolated paths
         * above, have to be compile-time constants.
         */
        const val VERSION = "v2"
    }
}
