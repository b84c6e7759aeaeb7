package unnamed

// Falls back to an empty vehicle for the plate when no vehicle in the list matches it.
fun List<Vehicle>.findVehicleByPlate(plate: VehiclePlate) =
        firstOrNull { it.plate.id == plate.id }.toVehicleOrDefault(plate)

fun Vehicle?.toVehicleOrDefault(plate: VehiclePlate) =
        this?.toVehicleModel() ?: plate.emptyVehicle()

fun Vehicle.toVehicleModel(): Vehicle {
    return Vehicle(id = id, expressEntryActivated = expressEntryActivated, description = description, plate = plate)
}

/**
 * The placeholder keeps the given plate, with a blank id, no description and express entry off.
 */
fun VehiclePlate.emptyVehicle(): Vehicle {
    return Vehicle(id = "", expressEntryActivated = false, description = null, plate = this)
}
