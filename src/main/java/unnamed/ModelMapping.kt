package unnamed

fun ParkListItem.toUi() = VehicleCreateRequest(id, location.toRequestModel())

/**
 * Only plate is converted; the other fields are copied unchanged.
 */
fun VehicleApiModel.toDomain() = Vehicle(
    id = id,
    expressEntryActivated = expressEntryActivated,
    description = description,
    plate = plate.toDomainModel()
)
