/*
 * Declares the HTTP contract for legacy electric-vehicle sessions: starting one, stopping one by
 * id, and listing active ones. The nested Api interface holds the Retrofit annotations, and the
 * outer interface repeats the same three calls without them, so callers can depend on it instead
 * of the Retrofit type. Every call returns an RxJava Single.
 */
package com.solvezo.empark.data.api.electricvehicle_legacy

import com.solvezo.empark.data.api.common.models.ServerListResponse
import com.solvezo.empark.data.api.electricvehicle_legacy.models.LegacyElectricVehicleSessionActiveResponse
import com.solvezo.empark.data.api.electricvehicle_legacy.models.LegacyElectricVehicleSessionResponse
import com.solvezo.empark.data.api.electricvehicle_legacy.models.LegacyElectricVehicleStartSessionRequest
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ILegacyElectricVehicleService {

    companion object {
        /**
         * Must stay a compile-time const, because annotation arguments can only use constants.
         * Changing it moves all three endpoint paths at once.
         */
        internal const val VERSION = "v1"
    }

    interface Api {

        @POST("api/$VERSION/electric-vehicle/sessions/start")
        fun startSession(@Body request: LegacyElectricVehicleStartSessionRequest): Single<LegacyElectricVehicleSessionResponse>

        /**
         * Retrofit substitutes the sessionId argument into the {sessionId} segment. By default it
         * URL-encodes the value.
         */
        @POST("api/$VERSION/electric-vehicle/sessions/{sessionId}/stop")
        fun stopSession(@Path("sessionId") sessionId: String): Single<LegacyElectricVehicleSessionResponse>

        /**
         * The response is a ServerListResponse wrapper around the list of active-session items,
         * not a bare list.
         */
        @GET("api/$VERSION/electric-vehicle/sessions/active")
        fun getActiveSessions(): Single<ServerListResponse<LegacyElectricVehicleSessionActiveResponse>>

    }

    fun startSession(request: LegacyElectricVehicleStartSessionRequest): Single<LegacyElectricVehicleSessionResponse>

    fun stopSession(sessionId: String): Single<LegacyElectricVehicleSessionResponse>

    fun getActiveSessions(): Single<ServerListResponse<LegacyElectricVehicleSessionActiveResponse>>

}
