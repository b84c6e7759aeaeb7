/*
 * Converts vehicle models between layers. A plate type string from the API that matches no
 * PlateType entry falls back to PlateType.GENERIC instead of throwing.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.PlateType

fun VehicleCreateRequest.toUi() = VehicleCreateRequestApiModel(description, PlateApiModel(plate.id, plate.type.toString()))

fun VehicleApiModel.toDomain() = Vehicle(
    id = id,
    expressEntryActivated = expressEntryActivated,
    description = description,
    plate = VehiclePlate(plate.id, try { PlateType.valueOf(plate.type) } catch (e: IllegalArgumentException) { PlateType.GENERIC })
)
