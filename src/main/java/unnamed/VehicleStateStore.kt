package unnamed

import com.solvezo.empark.data.api.vehicles.models.VehicleResponse

/**
 * The user's vehicles kept on the device.
 */
interface VehicleStateStore {
    fun getVehicles(): List<VehicleResponse>
}
