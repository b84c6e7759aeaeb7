package unnamed

import com.solvezo.empark.data.api.vehicles.models.VehicleResponse

/**
 * Converts between the API's vehicle and the vehicle the screens show and edit.
 */
object VehicleMapper {
    fun toViewModel(vehicle: VehicleResponse): VehicleViewModel =
        VehicleViewModel(vehicle.id, vehicle.plate, vehicle.vehicleDescription, vehicle.expressEntryActivated)

    fun toVehicleModel(vehicle: VehicleViewModel): VehicleResponse =
        VehicleResponse(vehicle.id, vehicle.isExpressEntryEnabled, vehicle.description, vehicle.plate)

    fun toVehicles(vehicles: List<VehicleResponse>): List<Vehicle> =
        vehicles.map { toViewModel(it).toVehicle() }
}
