/*
 * Calls on the user's vehicles.
 */
package unnamed

import com.solvezo.empark.data.api.vehicles.models.VehicleRequest
import com.solvezo.empark.data.api.vehicles.models.VehicleResponse
import io.reactivex.Observable

/**
 * The user's vehicles on the server and in the local cache (VehicleRepositoryImpl).
 */
interface VehiclesProcess {
    fun getVehicles(): Observable<Resource<List<VehicleResponse>>>
    /**
     * The delete takes both the id and the plate number.
     */
    fun deleteVehicle(vehicleId: String, plateNumber: String): Observable<Resource<Unit>>
    fun createVehicle(request: VehicleRequest): Observable<Resource<VehicleResponse>>
    fun updateVehicle(vehicle: VehicleResponse): Observable<Resource<VehicleResponse>>
    /**
     * Unlike the other calls, this returns at once, with null when no vehicle matches the plate.
     */
    fun findVehicleByPlate(plate: String): VehicleResponse?
}
