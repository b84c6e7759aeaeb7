package unnamed

/**
 * Convierte PlatePreference a VehiclePlate de forma segura.
 */
fun PlatePreference.toVehicleEntity(): VehiclePlate {

    // Si el tipo recibido no es un valor conocido, se usa GENERIC.
    val safeType = try {
        // valueOf needs an exact, case-sensitive enum name. Any other string falls back to
        // GENERIC.
        PlateType2.valueOf(type)
    } catch (e: IllegalArgumentException) {
        PlateType2.GENERIC
    }

    return VehiclePlate(
        id = id,
        type = safeType
    )
}

/**
 * Unknown plate types become GENERIC, so mapping back to the API model may not restore the
 * received type string.
 */
fun VehicleData.toVehicleModel(): Vehicle {
    return Vehicle(
        id = id,
        expressEntryActivated = expressEntryActivated,
        description = description,
        plate = plate.toVehicleEntity()
    )
}

fun Vehicle.toVehicleApiModel(): VehicleData {
    return VehicleData(
        id = id,
        description = description,
        expressEntryActivated = expressEntryActivated,
        plate = plate.toVehicleDto()
    )
}

fun VehiclePlate.toVehicleDto(): PlatePreference {
    return PlatePreference(
        id = id,
        type = type.toString()
    )
}
