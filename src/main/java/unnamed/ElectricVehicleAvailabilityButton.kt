package unnamed

/**
 * Analytics event with no payload, identified only by its fixed name.
 */
internal class ElectricVehicleAvailabilityButton : AnalyticsEvent {
    override val data: ActionData = EmptyActionData()
    override val name: String = "ELECTRIC_VEHICLE_AVAILABILITY_BUTTON"
}
