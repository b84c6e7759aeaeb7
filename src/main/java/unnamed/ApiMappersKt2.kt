package unnamed

import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.PlateType
import com.solvezo.empark.data.api.vehicles.models.VehicleResponse

/**
 * A null plate type is stored as an empty string.
 */
fun Plate.toPlateDto() = PlatePreference(
    id = id,
    type = type?.name.orEmpty()
)

/**
 * valueOf throws IllegalArgumentException for any name that isn't a PlateType constant. The
 * empty string stored for a null type is read back as null.
 */
fun PlatePreference.toPlate() = Plate(
    id = id,
    type = if (type.isEmpty()) null else PlateType.valueOf(type)
)

fun VehicleData.toVehicleResponse() = VehicleResponse(
    id = id,
    expressEntryActivated = expressEntryActivated,
    vehicleDescription = description,
    plate = plate.toPlate()
)

fun VehicleResponse.toVehicle() = VehicleData(
    id = id,
    expressEntryActivated = expressEntryActivated,
    description = vehicleDescription,
    plate = plate.toPlateDto()
)
