/*
 * Contract for a store of vehicles supporting bulk set, add, replace and a plate lookup that may
 * return null.
 */
package unnamed

import com.solvezo.empark.data.api.vehicles.models.VehicleResponse

interface VehicleStore {
    fun getVehicles(): List<VehicleResponse>
    fun replaceVehicle(oldVehicle: VehicleResponse, updatedVehicle: VehicleResponse)
    fun setVehicles(vehicles: List<VehicleResponse>?)
    fun addVehicle(vehicle: VehicleResponse)
    fun findVehicleByPlate(plate: String): VehicleResponse?
}
