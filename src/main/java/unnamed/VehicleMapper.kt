package unnamed

import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.PlateType
import com.solvezo.empark.data.api.vehicles.models.VehicleResponse
import com.solvezo.empark.data.api.vehicles_legacy.models.EOSVehicle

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

    /** A vehicle of the account response (legacy model) as the vehicle the stores keep. */
    @JvmStatic
    fun map(vehicle: EOSVehicle): VehicleResponse =
        VehicleResponse(vehicle.token, vehicle.postpaid_automatic_entry, vehicle.comment,
            Plate(vehicle.number, vehicle.type?.let { PlateType.safeValueOf(it.name) }))
}
