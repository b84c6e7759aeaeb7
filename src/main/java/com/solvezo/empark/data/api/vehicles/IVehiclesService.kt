/*
 * Declares the vehicle operations the app relies on, and in the nested Api interface the Retrofit
 * HTTP bindings behind them: list, create, delete and update on the api/v1/vehicles resource. Each
 * call returns an RxJava Observable that delivers the response. VehiclesService forwards each
 * method one-to-one to an Api instance built by Retrofit.
 */
package com.solvezo.empark.data.api.vehicles

import com.solvezo.empark.data.api.common.models.ServerListResponse
import com.solvezo.empark.data.api.vehicles.models.VehicleRequest
import com.solvezo.empark.data.api.vehicles.models.VehicleResponse
import retrofit2.http.DELETE
import retrofit2.http.GET
import io.reactivex.Observable
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Body

interface IVehiclesService {
    fun getVehicles(): Observable<ServerListResponse<VehicleResponse>>

    fun createVehicle(
            request: VehicleRequest
    ): Observable<VehicleResponse>

    fun deleteVehicle(
            vehicleId: String
    ): Observable<Unit>

    fun updateVehicle(
            vehicleId: String,
            vehicleRequest: VehicleRequest
    ): Observable<VehicleResponse>

    interface Api {
        @GET("api/v1/vehicles")
        fun getVehicles(): Observable<ServerListResponse<VehicleResponse>>

        @POST("api/v1/vehicles")
        fun createVehicle(
                @Body vehicleRequest: VehicleRequest
        ): Observable<VehicleResponse>

        // Returns Observable<Unit>, so callers learn only whether the delete succeeded or failed,
        // and never see a response body.
        @DELETE("api/v1/vehicles/{vehicle_id}")
        fun deleteVehicle(
                @Path("vehicle_id") vehicleId: String
        ): Observable<Unit>

        @PUT("api/v1/vehicles/{vehicle_id}")
        fun updateVehicle(
                @Path("vehicle_id") vehicleId: String,
                @Body vehicleRequest: VehicleRequest
        ): Observable<VehicleResponse>
    }

    companion object {
        /**
         * Matches the version segment written literally into each Api path.
         */
        const val VERSION = "v1"
    }
}
