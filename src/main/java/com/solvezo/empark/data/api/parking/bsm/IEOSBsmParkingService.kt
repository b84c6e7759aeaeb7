/*
 * Declares the on-street parking operations the app can call and, nested inside it, the Retrofit
 * interface that maps each operation to an HTTP request. Each call returns an RxJava Single, so no
 * request is sent until something subscribes. A session is started by a POST to the sessions path,
 * then read or ended using the id placed into the URL path.
 */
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
import io.reactivex.Single

interface IEOSBsmParkingService {

    fun explore(request: ExploreBsmRequest): Single<ExploreBsmResponse>

    fun simulate(request: SimulateBsmSessionRequest): Single<BsmSessionInfoResponse>

    fun startOnStreetParkingSession(request: StartBsmSessionRequest): Single<BsmSessionInfoResponse>

    fun getOnStreetParkingSession(id: String): Single<BsmSessionInfoResponse>

    fun stopOnStreetParkingSession(id: String): Single<BsmSessionInfoResponse>

    interface Api {

        // Explore and simulate send their request objects as the JSON body.
        @POST("api/v1.0/parking/bsm/explore")
        fun explore(@Body request: ExploreBsmRequest): Single<ExploreBsmResponse>

        @POST("api/v1.0/parking/bsm/simulate")
        fun simulate(@Body request: SimulateBsmSessionRequest): Single<BsmSessionInfoResponse>

        @POST("api/v1.0/parking/bsm/sessions")
        fun startOnStreetParkingSession(@Body request: StartBsmSessionRequest): Single<BsmSessionInfoResponse>

        @GET("api/v1.0/parking/bsm/sessions/{id}")
        fun getOnStreetParkingSession(@Path("id") id: String): Single<BsmSessionInfoResponse>

        // Ending a session is a POST with no body, so only the id in the path identifies the
        // session.
        @POST("api/v1.0/parking/bsm/sessions/{id}/end")
        fun stopOnStreetParkingSession(@Path("id") id: String): Single<BsmSessionInfoResponse>
    }

    companion object {
        private const val VERSION = "v1.0"
    }
}
