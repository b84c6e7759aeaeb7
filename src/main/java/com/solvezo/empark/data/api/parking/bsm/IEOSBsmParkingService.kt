package com.solvezo.empark.data.api.parking.bsm

import com.solvezo.empark.data.api.parking.bsm.models.BsmSessionInfoResponse
import com.solvezo.empark.data.api.parking.bsm.models.ExploreBsmRequest
import com.solvezo.empark.data.api.parking.bsm.models.ExploreBsmResponse
import com.solvezo.empark.data.api.parking.bsm.models.SimulateBsmSessionRequest
import com.solvezo.empark.data.api.parking.bsm.models.StartBsmSessionRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import unnamed.q22

/**
 * Callers depend on this abstraction rather than on the annotated Api.
 */
interface IEOSBsmParkingService {

    fun explore(request: ExploreBsmRequest): q22<ExploreBsmResponse>

    fun simulate(request: SimulateBsmSessionRequest): q22<BsmSessionInfoResponse>

    fun startOnStreetParkingSession(request: StartBsmSessionRequest): q22<BsmSessionInfoResponse>

    fun getOnStreetParkingSession(id: String): q22<BsmSessionInfoResponse>

    fun stopOnStreetParkingSession(id: String): q22<BsmSessionInfoResponse>

    /**
     * Retrofit declarations. The paths are relative to the base URL configured on the Retrofit
     * instance.
     */
    interface Api {

        @POST("api/v1.0/parking/bsm/explore")
        fun explore(@Body request: ExploreBsmRequest): q22<ExploreBsmResponse>

        @POST("api/v1.0/parking/bsm/simulate")
        fun simulate(@Body request: SimulateBsmSessionRequest): q22<BsmSessionInfoResponse>

        // A session is started by posting to the collection.
        @POST("api/v1.0/parking/bsm/sessions")
        fun startOnStreetParkingSession(@Body request: StartBsmSessionRequest): q22<BsmSessionInfoResponse>

        // Retrofit URL-encodes the {id} path value by default.
        @GET("api/v1.0/parking/bsm/sessions/{id}")
        fun getOnStreetParkingSession(@Path("id") id: String): q22<BsmSessionInfoResponse>

        // Stopping is a POST to the session's end path, not a DELETE, and it returns the session
        // info.
        @POST("api/v1.0/parking/bsm/sessions/{id}/end")
        fun stopOnStreetParkingSession(@Path("id") id: String): q22<BsmSessionInfoResponse>
    }

    companion object {
        private const val VERSION = "v1.0"
    }
}
