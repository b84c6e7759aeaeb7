/*
 * Implements IVehiclesService by passing each call straight to the Retrofit Api client and
 * returning that client's Observable unchanged.
 */
package com.solvezo.empark.data.api.vehicles

import com.solvezo.empark.data.api.common.models.ServerListResponse
import com.solvezo.empark.data.api.vehicles.models.VehicleRequest
import com.solvezo.empark.data.api.vehicles.models.VehicleResponse
import io.reactivex.Observable

/**
 * No mapping, error handling or thread scheduling is added here, so subscribers get the client's
 * emissions and errors exactly as produced.
 */
class VehiclesService(
        private val client: IVehiclesService.Api
) : IVehiclesService {

    override fun getVehicles(): Observable<ServerListResponse<VehicleResponse>> =
            client.getVehicles()

    override fun createVehicle(request: VehicleRequest): Observable<VehicleResponse> =
            client.createVehicle(request)

    override fun deleteVehicle(vehicleId: String): Observable<Unit> =
            client.deleteVehicle(vehicleId)

    override fun updateVehicle(vehicleId: String, vehicleRequest: VehicleRequest): Observable<VehicleResponse> =
            client.updateVehicle(vehicleId, vehicleRequest)
}
