package unnamed

/**
 * Logged when the prebook setup screen opens the vehicle picker: whether a vehicle is already set
 * and its plate, which may be null.
 */
class BookingVehicleOpenEvent(
    hasDefaultVehicle: Boolean,
    defaultPlate: String?,
) : ActionEvent {
    override val name: String = "BOOKING_VEHICLE_OPEN"
    override val data: AnalyticsParamsProvider = DefaultVehicleState(hasDefaultVehicle, defaultPlate)
}
