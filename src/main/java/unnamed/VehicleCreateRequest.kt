package unnamed

/**
 * A vehicle to add to the account: its description (may be null) and its plate; sent as a
 * [VehicleCreateRequestApiModel].
 */
data class VehicleCreateRequest(
    val description: String?,
    val plate: VehiclePlate
)
