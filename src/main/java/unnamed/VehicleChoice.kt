package unnamed

/**
 * A vehicle found for a plate, and whether it is registered on the account.
 */
data class VehicleChoice(
    val vehicle: Vehicle,
    val isRegistered: Boolean
)
