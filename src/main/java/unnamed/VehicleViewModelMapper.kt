package unnamed

import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.PlateType

/**
 * The vehicle as express entry takes it; a plate without a type counts as [PlateType.GENERIC], as
 * PlateType does for an unknown country.
 */
fun VehicleViewModel.toVehicle(): Vehicle =
    Vehicle(id, isExpressEntryEnabled, description, VehiclePlate(plate.id, plate.type ?: PlateType.GENERIC))

/**
 * Back from express entry's vehicle to the one the parking screens show.
 */
fun Vehicle.toVehicleViewModel(): VehicleViewModel =
    VehicleViewModel(id, Plate(plate.id, plate.type), description, expressEntryActivated)
