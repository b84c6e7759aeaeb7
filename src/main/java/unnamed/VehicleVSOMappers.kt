package unnamed

/**
 * A vehicle and its serializable copy (the form that travels in intent extras); each mapper has
 * its reverse here.
 */
fun Vehicle.toVehicleVSO(): VehicleVSO {
    return VehicleVSO(id, PlateVSO(plate.id, plate.type), description, expressEntryActivated)
}

fun VehicleVSO.toVehicle(): Vehicle {
    return Vehicle(
        id = id,
        expressEntryActivated = expressEntryActivated,
        description = descriptionInfo,
        plate = VehiclePlate(plate.id, plate.type)
    )
}
