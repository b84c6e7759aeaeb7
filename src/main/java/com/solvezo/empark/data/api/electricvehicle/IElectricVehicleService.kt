/*
 * Declares the electric-vehicle session endpoints twice. The nested Api carries Retrofit
 * annotations for the HTTP client. The outer interface repeats the same three calls without
 * annotations, so other code can depend on it. ElectricVehicleService bridges the two by
 * delegation, and all three responses may be null.
 */
package com.solvezo.empark.data.api.electricvehicle

import com.solvezo.empark.data.api.common.models.ServerListResponse
import com.solvezo.empark.data.api.electricvehicle.models.ElectricVehicleSession
import com.solvezo.empark.data.api.electricvehicle.models.ElectricVehicleSessionActive
import com.solvezo.empark.data.api.electricvehicle.models.ElectricVehicleStartSessionRequest
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface IElectricVehicleService {

    companion object {
        /**
         * Must be a compile-time constant so it can be interpolated into the annotation paths
         * below; changing it moves all three endpoints at once.
         */
        const val VERSION = "v1"
    }

    interface Api {
        /**
         * Relative path with no leading slash, so Retrofit resolves it against the client's base
         * URL.
         */
        @GET("api/$VERSION/electric-vehicle/sessions/active")
        fun getActiveSessions(): Observable<ServerListResponse<ElectricVehicleSessionActive>?>

        @POST("api/$VERSION/electric-vehicle/sessions/start")
        fun startSession(@Body request: ElectricVehicleStartSessionRequest):
                Observable<ElectricVehicleSession?>

        /**
         * Retrofit substitutes sessionId into the {sessionId} segment, URL-encoding it; this POST
         * sends no body.
         */
        @POST("api/$VERSION/electric-vehicle/sessions/{sessionId}/stop")
        fun stopSession(@Path("sessionId") sessionId: String): Observable<ElectricVehicleSession?>
    }

    fun getActiveSessions(): Observable<ServerListResponse<ElectricVehicleSessionActive>?>
    fun startSession(request: ElectricVehicleStartSessionRequest):
            Observable<ElectricVehicleSession?>
    fun stopSession(sessionId: String): Observable<ElectricVehicleSession?>
}
